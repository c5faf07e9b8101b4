// Stand-in for Play services' task completion source: completes its task with a result.
package v4;

public class TaskSource<T> {

    public final TaskImpl<T> task = new TaskImpl<>();

    public void setResult(T result) {
        task.setResult(result);
    }
}
