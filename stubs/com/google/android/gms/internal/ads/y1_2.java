// Stand-in for the ad SDK's ad event sink: c(event) posts an ad event.
package com.google.android.gms.internal.ads;

import k4.ap0;

public interface y1_2 {
    void c(ap0 event);
}
