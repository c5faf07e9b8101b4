// Stand-in for the ad SDK's touch signal collector: keeps a copy of each touch event it is given,
// with the ad's kind, flash id and excepted CSI.
package touch;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class TouchHandler {
    public final Context context;
    public String kind;
    public String flashId;
    public String exceptedCsi;
    public final List<MotionEvent> events = new ArrayList<>();

    public TouchHandler(Context context) {
        this.context = context;
    }

    public void processTouchEvent(MotionEvent event) {
        events.add(MotionEvent.obtain(event));
    }
}
