// Stand-in for the ad SDK's mediation adapter: C3 and X1 are its two ways to load with the
// wrapped context, each saying whether the adapter took the load.
package k4;

import android.os.RemoteException;

public interface xu {
    boolean C3(i4.b_2<?> context) throws RemoteException;

    boolean X1(i4.b_2<?> context) throws RemoteException;
}
