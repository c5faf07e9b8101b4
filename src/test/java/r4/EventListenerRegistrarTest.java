/*
 * Feeds the registrar an r1_2 whose executor only queues tasks and whose service throws while
 * busy[0] is set. It then runs the queued task by hand to see the second listener arrive.
 */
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
 * A listener is registered once, on the calling thread or else through the executor.
 */
@RunWith(RobolectricTestRunner.class)
public class EventListenerRegistrarTest {

    @Test
    public void registersOnceOnCallingThreadElseThroughExecutor() {
        List<n1_2> registered = new ArrayList<>();
        List<Runnable> queued = new ArrayList<>();
        // This is an array so the lambda below can read a value the test changes later.
        boolean[] busy = {false};
        r1_2 config = new r1_2(queued::add, listener -> {
            if (busy[0]) {
                throw new IllegalStateException("busy");
            }
            registered.add(listener);
        });
        EventListenerRegistrar registrar = new EventListenerRegistrar(config);
        EventListenerRegistrar.OnEventListener first = new EventListenerRegistrar.OnEventListener() {};

        registrar.register(first);
        // Registering the same listener again adds nothing, as the size check below shows.
        registrar.register(first);
        assertEquals(1, registered.size());
        assertSame(first, registered.get(0).a);
        assertTrue(queued.isEmpty());

        busy[0] = true;
        // The service throws now, so this registration is left in the queue and not yet in the
        // list.
        registrar.register(new EventListenerRegistrar.OnEventListener() {});
        assertEquals(1, registered.size());
        busy[0] = false;
        queued.get(0).run();
        assertEquals(2, registered.size());
        // Both listeners end up in the client's list c, including the one registered through the
        // queue.
        assertEquals(2, config.c.size());
    }
}
