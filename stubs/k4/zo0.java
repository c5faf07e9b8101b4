// Stand-in for the ad SDK's request configuration: a names the source the error messages are for.
package k4;

public class zo0 {
    public final String a;

    public zo0(String a) {
        this.a = a;
    }
}
