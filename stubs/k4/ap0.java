// Stand-in for the ad SDK's ad response event: a its kind, b the error it carries.
package k4;

public class ap0 {
    public final int a;
    public final fh b;

    public ap0(int kind, fh error) {
        this.a = kind;
        this.b = error;
    }
}
