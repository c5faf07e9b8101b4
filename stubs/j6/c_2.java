// Stand-in for Crashlytics' deferred native component holder: b holds the component once it is
// available.
package j6;

import java.util.concurrent.atomic.AtomicReference;

public class c_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
