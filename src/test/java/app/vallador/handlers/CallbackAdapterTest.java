/*
 * Exercises CallbackAdapter, which takes a different role for each constructor argument. It groups
 * cursor rows into a map, delegates to a supplier, hands a component to a holder, and deletes one
 * session's report files once a send task succeeds. Each test builds a fresh adapter, so no state
 * is shared between them.
 */
package app.vallador.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import com.google.android.gms.tasks.Tasks;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The library callbacks CallbackAdapter keeps (kind 3 runs through DispatchRunnableTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void groupsRowsByIdIntoSets() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "body", "person"});
        cursor.addRow(new Object[]{1L, "a", "x"});
        cursor.addRow(new Object[]{1L, "b", "y"});
        cursor.addRow(new Object[]{2L, "c", "z"});
        Map<Long, Set<?>> map = new HashMap<>();

        // Rows with _id 1 fill one set with two entries, and _id 2 a set with one. a returns null
        // after filling the map.
        assertNull(new CallbackAdapter(map).a(cursor));
        assertEquals(2, map.get(1L).size());
        assertEquals(1, map.get(2L).size());
    }

    @Test
    public void delegatesKindTwo() {
        // Built from a d3.c_2 lambda, e returns what the lambda gives.
        assertEquals("done", new CallbackAdapter((d3.c_2) () -> "done").e());
    }

    @Test
    public void handsNativeComponentToHolder() {
        j6.c_2 holder = new j6.c_2();
        j6.a_2 component = new j6.a_2() {};
        new CallbackAdapter(holder).c(() -> component);
        // The component from the supplier ends up in the holder's b reference.
        assertSame(component, holder.b.get());
    }

    @Test
    public void deletesSessionFilesOnlyAfterEnqueue() throws Exception {
        File c = folder.newFolder("c"), d = folder.newFolder("d"), e = folder.newFolder("e");
        // Each file name starts with its session id: the s1 files in c and d belong to the session
        // sent below, and the s2 file in e does not.
        File mine = new File(c, "s1_report"), nativeMine = new File(d, "s1_native"), other = new File(e, "s2_report");
        for (File f : new File[]{mine, nativeMine, other}) {
            assertTrue(f.createNewFile());
        }
        CallbackAdapter sender = new CallbackAdapter(new m6.k0_2(new r6.g_2(c, d, e)));

        // A failed task returns false and deletes nothing.
        assertEquals(false, sender.then(Tasks.forException(new Exception("offline"))));
        assertTrue(mine.exists());

        // A result for session s1 returns true and removes that session's files from c and d,
        // while the s2 file stays.
        assertEquals(true, sender.then(Tasks.<Object>forResult(new m6.z_2("s1"))));
        assertFalse(mine.exists());
        assertFalse(nativeMine.exists());
        assertTrue(other.exists());
    }
}
