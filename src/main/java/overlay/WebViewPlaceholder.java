package overlay;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.internal.ads.f2_2;

/**
 * Stores a reference to a WebView's layout parameters, context, parent
 * and position, and removes the WebView from its original parent to
 * prepare it to be surfaced as an overlay.
 */
public final class WebViewPlaceholder {
    public final ViewGroup parent;
    public final Context context;
    public final ViewGroup.LayoutParams layoutParams;
    public final int index;

    public WebViewPlaceholder(f2_2 webView) throws OverlayException {
        // Store references to the view's current state.
        layoutParams = webView.getLayoutParams();
        ViewParent webviewParent = webView.getParent();
        context = webView.N();

        if (webviewParent != null
                && webviewParent instanceof ViewGroup) {
            parent = (ViewGroup) webviewParent;
            // The index must be read before removeView, because a removed child no longer has a
            // position in the parent.
            index = parent.indexOfChild(webView.B());
            parent.removeView(webView.B());

            webView.B0(true);
        } else {
            // A null parent or one that is not a ViewGroup ends here, leaving the view attached
            // where it was.
            throw new OverlayException(
                    "Could not get the parent of the WebView for an overlay.");
        }
    }
}
