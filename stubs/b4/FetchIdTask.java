// Stand-in for Play services' App Set id fetch: reads the app's id from its preferences, or makes and
// stores a new one, and completes the task with it.
package b4;

import android.content.SharedPreferences;

import java.util.UUID;

public class FetchIdTask implements Runnable {

    public final m4.IdClient client;
    public final v4.TaskSource<w3.IdInfo> source;

    public FetchIdTask(m4.IdClient client, v4.TaskSource<w3.IdInfo> source) {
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
        source.setResult(new w3.IdInfo(id));
    }
}
