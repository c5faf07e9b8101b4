// Stand-in for Play services' App Set id fetch: reads the app's id from its preferences, or makes and
// stores a new one, and completes the task with it.
package b4;

import android.content.SharedPreferences;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FetchIdTask implements Runnable {

    public final m4.IdClient client;
    public final TaskCompletionSource<AppSetIdInfo> source;

    public FetchIdTask(m4.IdClient client, TaskCompletionSource<AppSetIdInfo> source) {
        this.client = client;
        this.source = source;
    }

    @Override
    public void run() {
        SharedPreferences prefs = client.context.getSharedPreferences("app_set_id", 0);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        source.setResult(new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP));
    }
}
