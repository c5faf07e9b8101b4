/*
 * Runnable that performs one of four deferred actions, chosen by the constructor that built it and
 * stored as kind. It clears MainActivity.exitPending, stops the sound service when a
 * SleepCountDownTimer ends, or passes a j_2 to its scheduler wrapped in a CallbackAdapter. For an
 * InstallationIdManager, it makes sure a stored installation id exists and then starts a sync.
 */
package app.vallador.handlers;

import com.ralvavio.adimov.vallador.view.MainActivity;

import java.util.Objects;

import c3.j_2;
import d7.InstallationIdManager;
import d7.SyncTask;
import f7.InstallationEntry;
import f7.InstallationEntryImpl;
import f7.InstallationStore;
import g1.FileLock;

public final class DispatchRunnable implements Runnable
{
    public final int kind;

    public final Object target;

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                MainActivity activity = (MainActivity)this.target;
                activity.exitPending = false;
                break;

            case 1:
                SleepCountDownTimer timer = (SleepCountDownTimer)this.target;
                timer.activity.stopSoundService();
                break;

            case 2:
                j_2 task = (j_2)this.target;
                task.scheduler.schedule(new CallbackAdapter(task));
                break;

            default:
                InstallationIdManager manager = (InstallationIdManager)this.target;
                Objects.requireNonNull(manager);
                InstallationEntry entry;
                // Both the static LOCK and the file lock named generatefid.lock are held while the
                // entry is read and possibly rewritten. This keeps the read, generate and save
                // steps from interleaving with another holder.
                synchronized(InstallationIdManager.LOCK) {
                    com.google.firebase.a_2 app = manager.app;
                    app.a();
                    FileLock fileLock = FileLock.acquire(app.a, "generatefid.lock");

                    try {
                        entry = manager.store.read();
                        // A new id is created only for an entry not yet generated, and the saved
                        // copy carries that id with UNREGISTERED status. An entry that already has
                        // an id is kept unchanged.
                        if (entry.isNotGenerated()) {
                            String id = manager.createInstallationId(entry);
                            InstallationStore store = manager.store;
                            InstallationEntryImpl.Builder builder = (InstallationEntryImpl.Builder)entry.toBuilder();
                            builder.id = id;
                            builder.setStatus(InstallationStore.Status.UNREGISTERED);
                            entry = builder.build();
                            store.save(entry);
                        }
                    } finally {
                        // acquire can return null, so release is guarded. The finally block
                        // releases the lock even if read or save throws.
                        if (fileLock != null) {
                            fileLock.release();
                        }
                    }
                }

                // The cache update and sync run after both locks are released, using whichever
                // entry was read or newly saved.
                manager.updateCache(entry);
                manager.executor.execute(new SyncTask(manager, false));
        }

    }

    public DispatchRunnable(MainActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public DispatchRunnable(SleepCountDownTimer timer) {
        this.kind = 1;
        this.target = timer;
    }

    public DispatchRunnable(j_2 task) {
        this.kind = 2;
        this.target = task;
    }

    public DispatchRunnable(InstallationIdManager manager) {
        this.kind = 3;
        this.target = manager;
    }
}
