/*
 * Registers an event listener with a shared delegate at most once, keeping it paired with an n1_2
 * wrapper. The wrapper is registered on the calling thread when possible, otherwise by a task on
 * the delegate's executor.
 */
package r4;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import java.util.concurrent.Executor;

import p4.d1_2;
import p4.n1_2;
import p4.r1_2;

import s4.o4_2;

public class EventListenerRegistrar {
    public interface OnEventListener extends o4_2 {}

    public final r1_2 delegate;

    public EventListenerRegistrar(r1_2 delegate) {
        this.delegate = delegate;
    }

    public void register(OnEventListener listener) {
        r1_2 config = delegate;
        n1_2 wrappedListener;
        // Check and add share the lock on c, so concurrent calls cannot add one listener twice.
        synchronized (config.c) {
            for (int i = 0; i < config.c.size(); ++i) {
                if (listener.equals(config.c.get(i).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            wrappedListener = new n1_2(listener);
            config.c.add(new Pair(listener, wrappedListener));
        }
        // If g is null, or the direct call throws a listed exception, a d1_2 task on executor a
        // registers instead.
        if (config.g != null) {
            try {
                config.g.registerOnMeasurementEventListener(wrappedListener);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        d1_2 registerTask = new d1_2(config, wrappedListener);
        Executor executor = config.a;
        executor.execute(registerTask);
    }
}
