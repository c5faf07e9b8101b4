// Stand-in for the ad SDK's adapter loader: j loads an ad, throwing yf0 when it can't.
package k4;

import android.content.Context;

public interface zf0 {
    void j(boolean flag, Context context) throws yf0;
}
