// Stand-in for Firebase installations' server sync task: there is no server here, so it only
// keeps what it was made with.
package d7;

public class SyncTask implements Runnable {
    public final InstallationIdManager manager;
    public final boolean forceRefresh;

    public SyncTask(InstallationIdManager manager, boolean forceRefresh) {
        this.manager = manager;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
    }
}
