// Stand-in for the ad SDK's ad error: code, message, domain, cause and response info.
package k4;

public class fh {
    public final int a;
    public final String b;
    public final String c;
    public final fh d;
    public final Object e;

    public fh(int code, String message, String domain, fh cause, Object responseInfo) {
        this.a = code;
        this.b = message;
        this.c = domain;
        this.d = cause;
        this.e = responseInfo;
    }
}
