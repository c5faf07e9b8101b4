// Stand-in for Crashlytics' data transport report sender: b is the file store whose session files
// are removed once a report is enqueued.
package m6;

import r6.g_2;

public class k0_2 {
    public final g_2 b;

    public k0_2(g_2 store) {
        this.b = store;
    }
}
