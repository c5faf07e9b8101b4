/*
 * Broadcast receiver registered by BaseActivity that logs the media uri of each mount or removal
 * broadcast and has that activity recompute the static storage flags.
 */
package app.vallador.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StorageReceiver extends BroadcastReceiver {
    public final BaseActivity baseActivity;

    public StorageReceiver(BaseActivity activity) {
        baseActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("test", "Storage: " + intent.getData());
        baseActivity.updateStorageState();
    }
}
