/*
 * Builds real Android views under Robolectric and puts the ad web view stub second in a
 * FrameLayout. It then checks the parent and index the placeholder records, and the overlay flag
 * it sets on the view.
 */
package overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.f2_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web view leaves its parent, whose place is kept; without a parent it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewPlaceholderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void takesWebViewOutOfItsParent() throws Exception {
        FrameLayout parent = new FrameLayout(context);
        // This sibling comes first so the web view sits at index 1, which shows the recorded index
        // is its real position and not a default zero.
        parent.addView(new View(context));
        f2_2 webView = new f2_2(context);
        parent.addView(webView);

        WebViewPlaceholder placeholder = new WebViewPlaceholder(webView);

        assertSame(parent, placeholder.parent);
        assertEquals(1, placeholder.index);
        assertNull(webView.getParent());
        // The flag is set through the stub's B0, which only stores it.
        assertTrue(webView.inOverlay);
    }

    @Test(expected = OverlayException.class)
    public void refusesWebViewWithoutParent() throws Exception {
        new WebViewPlaceholder(new f2_2(context));
    }
}
