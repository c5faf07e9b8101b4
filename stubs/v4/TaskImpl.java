// Stand-in for Play services' task: success listeners run on their executors once the result is set,
// or at once when it already is.
package v4;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskImpl<T> {

    public boolean complete;
    public T result;
    public final List<Runnable> pending = new ArrayList<>();

    public synchronized TaskImpl<T> addSuccessListener(Executor executor, SuccessListener listener) {
        Runnable delivery = () -> executor.execute(() -> listener.onSuccess(result));
        if (complete) {
            delivery.run();
        } else {
            pending.add(delivery);
        }
        return this;
    }

    public synchronized void setResult(T result) {
        this.result = result;
        complete = true;
        for (Runnable delivery : pending) {
            delivery.run();
        }
        pending.clear();
    }
}
