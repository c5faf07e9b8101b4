// Stand-in for Firebase components' Deferred: only its handler, told when the value is available.
package c7;

public interface a_2 {

    interface a_3 {
        void c(b_2 provider);
    }
}
