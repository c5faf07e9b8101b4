// Stand-in for the ad SDK's initializer: there is no ad network to start, so the listener is told
// at once that initialization is done.
package ads;

import android.content.Context;

import l3.Event;
import l3.EventListener;

public final class AdsInitializer {

    public static void initialize(Context context, EventListener listener) {
        listener.onEvent(new Event());
    }
}
