// Stand-in for the ad SDK's ad web view: N() its context, B() the view itself, B0(flag) marks it
// as shown in an overlay.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class f2_2 extends WebView {
    public boolean inOverlay;

    public f2_2(Context context) {
        super(context);
    }

    public Context N() {
        return getContext();
    }

    public View B() {
        return this;
    }

    public void B0(boolean flag) {
        inOverlay = flag;
    }
}
