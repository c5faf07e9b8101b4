// Stand-in for Crashlytics' report with its session id: b() gives the session id.
package m6;

public class z_2 {
    public final String a;

    public z_2(String sessionId) {
        this.a = sessionId;
    }

    public String b() {
        return a;
    }
}
