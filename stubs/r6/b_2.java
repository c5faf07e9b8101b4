// Stand-in for Crashlytics' session file filter: accepts the files whose names start with the
// session id.
package r6;

import java.io.File;
import java.io.FilenameFilter;

public class b_2 implements FilenameFilter {
    public final String a;

    public b_2(String sessionId) {
        this.a = sessionId;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(a);
    }
}
