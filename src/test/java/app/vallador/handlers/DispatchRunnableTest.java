/*
 * Runs DispatchRunnable against two kinds of target. The first is a c3.j_2 task whose active
 * contexts get scheduled. The second is an InstallationIdManager that creates, stores, caches and
 * syncs an installation entry.
 */
package app.vallador.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import d7.InstallationIdManager;
import d7.SyncTask;
import f7.InstallationEntryImpl;
import f7.InstallationStore;

/**
 * DispatchRunnable kinds 2 and 3.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {

    @Test
    public void schedulesActiveContextsInCriticalSection() {
        c3.j_2 task = new c3.j_2();
        y2.h_2 context = new y2.h_2();
        task.b.active.add(context);

        new DispatchRunnable(task).run();

        // The single active context ends up in the scheduled map with the value 1.
        assertEquals(Integer.valueOf(1), task.c.scheduled.get(context));
    }

    @Test
    public void givesNewEntryAnIdOnceThenCachesAndSyncs() {
        Context context = RuntimeEnvironment.getApplication();
        // The store keeps its entry in a file under the app's files dir, and read returns the
        // stored entry.
        InstallationStore store = new InstallationStore(new File(context.getFilesDir(), "installation"));
        List<Runnable> queued = new ArrayList<>();
        // queued collects every runnable the manager hands to its executor, so the test can
        // inspect them.
        InstallationIdManager manager = new InstallationIdManager(new com.google.firebase.a_2(context), store, queued::add);

        // On the first run nothing is stored yet, so a new id is made, saved as UNREGISTERED and
        // cached on the manager, and a SyncTask for this manager is queued.
        new DispatchRunnable(manager).run();
        InstallationEntryImpl saved = (InstallationEntryImpl) store.read();
        assertNotNull(saved.id);
        assertEquals(InstallationStore.Status.UNREGISTERED, saved.status);
        assertEquals(saved.id, ((InstallationEntryImpl) manager.cachedEntry).id);
        assertSame(manager, ((SyncTask) queued.get(0)).manager);

        // The second run keeps the stored id and queues another SyncTask.
        new DispatchRunnable(manager).run();
        assertEquals(saved.id, ((InstallationEntryImpl) store.read()).id);
        assertTrue(queued.get(1) instanceof SyncTask);
    }
}
