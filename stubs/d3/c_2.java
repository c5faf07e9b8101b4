// Stand-in for the data transport's producer of a value run inside a critical section.
package d3;

public interface c_2 {
    Object b();
}
