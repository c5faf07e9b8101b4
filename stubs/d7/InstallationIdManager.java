// Stand-in for Firebase installations' id manager: the app, the store, a new id for an entry, the
// cached entry and the executor the server sync runs on.
package d7;

import java.util.UUID;
import java.util.concurrent.Executor;

import f7.InstallationEntry;
import f7.InstallationStore;

public class InstallationIdManager {
    public static final Object LOCK = new Object();

    public final com.google.firebase.a_2 app;
    public final InstallationStore store;
    public final Executor executor;
    public InstallationEntry cachedEntry;

    public InstallationIdManager(com.google.firebase.a_2 app, InstallationStore store, Executor executor) {
        this.app = app;
        this.store = store;
        this.executor = executor;
    }

    /**
     * A new random id for entry.
     */
    public String createInstallationId(InstallationEntry entry) {
        return UUID.randomUUID().toString();
    }

    public synchronized void updateCache(InstallationEntry entry) {
        cachedEntry = entry;
    }
}
