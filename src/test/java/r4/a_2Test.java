package r4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import p4.n1_2;
import p4.r1_2;

/**
 * Job 18: a listener is registered once, on the calling thread or else through the executor.
 */
@RunWith(RobolectricTestRunner.class)
public class a_2Test {

    @Test
    public void registersOnceOnCallingThreadElseThroughExecutor() {
        List<n1_2> registered = new ArrayList<>();
        List<Runnable> queued = new ArrayList<>();
        boolean[] busy = {false};
        r1_2 config = new r1_2(queued::add, listener -> {
            if (busy[0]) {
                throw new IllegalStateException("busy");
            }
            registered.add(listener);
        });
        a_2 registrar = new a_2(config);
        a_2.a_3 first = new a_2.a_3() {};

        registrar.a(first);
        registrar.a(first);
        assertEquals(1, registered.size());
        assertSame(first, registered.get(0).a);
        assertTrue(queued.isEmpty());

        busy[0] = true;
        registrar.a(new a_2.a_3() {});
        assertEquals(1, registered.size());
        busy[0] = false;
        queued.get(0).run();
        assertEquals(2, registered.size());
        assertEquals(2, config.c.size());
    }
}
