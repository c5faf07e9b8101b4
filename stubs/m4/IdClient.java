// Stand-in for Play services' App Set id client: there are no Play services here, so the id is the
// app's own, kept in its preferences (see b4.FetchIdTask).
package m4;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public class IdClient implements AppSetIdClient {

    public static IdClient instance;

    public final Context context;
    public final Executor executor = Runnable::run;

    public IdClient(Context context) {
        this.context = context;
    }

    @Override
    public Task<AppSetIdInfo> getAppSetIdInfo() {
        TaskCompletionSource<AppSetIdInfo> source = new TaskCompletionSource<>();
        executor.execute(new b4.FetchIdTask(this, source));
        return source.getTask();
    }
}
