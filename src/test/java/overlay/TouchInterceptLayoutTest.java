/*
 * Drives one ACTION_DOWN event through the layout twice, switching interceptDisabled on in
 * between, then counts what its touch handler recorded.
 */
package overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Touches reach the handler unless disabled, and are never intercepted.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchInterceptLayoutTest {

    @Test
    public void passesTouchesUnlessDisabled() {
        TouchInterceptLayout layout = new TouchInterceptLayout(RuntimeEnvironment.getApplication(), "banner", "f1", "csi");
        // The arguments are downTime, eventTime, action, x, y and metaState, so this is a press at
        // (1, 1).
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);

        assertFalse(layout.onInterceptTouchEvent(down));
        layout.interceptDisabled = true;
        assertFalse(layout.onInterceptTouchEvent(down));

        // One event, not two: the first call was recorded and the call made while disabled was
        // not.
        assertEquals(1, layout.touchHandler.events.size());
    }
}
