// Stand-in for Firebase components' Provider: get() gives the provided value.
package c7;

public interface b_2 {
    Object get();
}
