// Stand-in for the analytics SDK's measurement client: c, the registered listener pairs; g, the
// measurement service (null until bound); a, the executor for work the calling thread can't do.
package p4;

import android.os.RemoteException;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class r1_2 {
    public final List<Pair<s4.o4_2, n1_2>> c = new ArrayList<>();
    public final Executor a;
    public Service g;

    public r1_2(Executor a, Service g) {
        this.a = a;
        this.g = g;
    }

    /**
     * The measurement service.
     */
    public interface Service {
        void registerOnMeasurementEventListener(n1_2 listener) throws RemoteException;
    }
}
