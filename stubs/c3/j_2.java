// Stand-in for the data transport's work initializer: the store of active contexts, the scheduler
// that schedules each of them, and the guard that runs the scheduling as a critical section.
package c3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import y2.h_2;

public class j_2 {
    public final Store b = new Store();
    public final Scheduler c = new Scheduler();
    public final e3.b_2 scheduler = new e3.b_2();

    /**
     * The event store: h() gives the contexts that have pending events.
     */
    public static class Store {
        public final List<h_2> active = new ArrayList<>();

        public synchronized Iterable<h_2> h() {
            return new ArrayList<>(active);
        }
    }

    /**
     * The work scheduler: keeps the attempt number each context was last scheduled with.
     */
    public static class Scheduler {
        public final Map<h_2, Integer> scheduled = new LinkedHashMap<>();

        public synchronized void a(h_2 context, int attempt) {
            scheduled.put(context, attempt);
        }
    }
}
