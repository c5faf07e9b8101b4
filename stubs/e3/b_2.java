// Stand-in for the data transport's synchronization guard: runs a critical section while holding
// the guard's lock, so two sections never overlap.
package e3;

public class b_2 {

    /**
     * A section of work run under the guard.
     */
    public interface a_2 {
        Object e();
    }

    /**
     * Runs section under this guard's lock and returns what it returns.
     */
    public synchronized Object schedule(a_2 section) {
        return section.e();
    }
}
