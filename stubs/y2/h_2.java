// Stand-in for the data transport's transport context: the callers only pass it around.
package y2;

public class h_2 {
}
