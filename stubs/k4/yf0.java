// Stand-in for the ad SDK's adapter exception: thrown when an adapter fails to load, with or
// without the cause.
package k4;

public class yf0 extends Exception {

    public yf0() {
    }

    public yf0(Throwable cause) {
        super(cause);
    }
}
