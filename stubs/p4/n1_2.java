// Stand-in for the analytics SDK's listener wrapper: a holds the wrapped listener.
package p4;

public class n1_2 {
    public final s4.o4_2 a;

    public n1_2(s4.o4_2 listener) {
        this.a = listener;
    }
}
