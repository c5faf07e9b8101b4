package overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Layout that hands touch events to a touch handler.
 *
 * This layout never intercepts touch events itself: the return value
 * of 'onInterceptTouchEvent' is always false.
 */
public final class TouchInterceptLayout extends RelativeLayout {
    public final touch.TouchHandler touchHandler;
    public boolean interceptDisabled;

    public TouchInterceptLayout(Context context,
                                String kind,
                                String flash_id,
                                String exceptedCsi) {
        super(context);
        touchHandler = new touch.TouchHandler(
                context);
        touchHandler.kind = kind;
        touchHandler.flashId = flash_id;
        touchHandler.exceptedCsi = exceptedCsi;
    }

    /**
     * Passes the event to the touch handler unless disabled; the event is never intercepted.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // When interceptDisabled is set, the handler sees nothing, while child views still receive
        // every event.
        if (!interceptDisabled) {
            touchHandler.processTouchEvent(event);
        }
        // Returning false lets the event continue to child views, so the handler only observes
        // touches and never consumes them.
        return false;
    }

}
