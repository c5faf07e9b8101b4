// Stand-in for Play services' object wrapper: a holds the wrapped value.
package i4;

public final class b_2<T> {
    public final T a;

    public b_2(T value) {
        this.a = value;
    }
}
