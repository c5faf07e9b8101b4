// Stand-in for Play services' task success listener.
package v4;

public interface SuccessListener {
    void onSuccess(Object result);
}
