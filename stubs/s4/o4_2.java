// Stand-in for the analytics SDK's on-event listener: the callers only register it.
package s4;

public interface o4_2 {
}
