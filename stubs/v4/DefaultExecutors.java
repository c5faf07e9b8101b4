// Stand-in for Play services' task executors: MAIN runs on the main thread.
package v4;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class DefaultExecutors {

    public static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);
}
