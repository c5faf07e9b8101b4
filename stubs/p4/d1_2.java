// Stand-in for the analytics SDK's task that registers a wrapped listener with the measurement
// service when run.
package p4;

import android.os.RemoteException;
import android.util.Log;

public class d1_2 implements Runnable {
    public final r1_2 a;
    public final n1_2 b;

    public d1_2(r1_2 client, n1_2 listener) {
        this.a = client;
        this.b = listener;
    }

    @Override
    public void run() {
        try {
            a.g.registerOnMeasurementEventListener(b);
        } catch (RemoteException e) {
            Log.w("FA", "Failed to register event listener.", e);
        }
    }
}
