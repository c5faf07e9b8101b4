/*
 * Base activity that keeps process-wide flags for external storage availability and refreshes them
 * when media is mounted or removed. onCreate registers a StorageReceiver bound to this activity
 * and reads the state once. onDestroy unregisters it, tying the registration to this activity's
 * lifetime. attachBaseContext runs BabyApplication.initModules before attaching the context, so
 * preferences and settings exist before subclass setup. The flags are static, so every activity
 * sees the latest state written by any of them.
 */
package app.vallador.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    public static boolean storageReadable;
    public static boolean storageWritable;

    public BroadcastReceiver mediaReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mediaReceiver = new StorageReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // media broadcasts carry a file:// uri and only match filters with this scheme
        filter.addDataScheme("file");
        registerReceiver(mediaReceiver, filter);

        updateStorageState();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mediaReceiver);
        super.onDestroy();
    }

    /**
     * Maps the external storage state to the two flags. Mounted gives readable and writable,
     * mounted read-only gives readable only, and any other state, such as removed or unmounted,
     * clears both.
     */
    public void updateStorageState() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            storageReadable = storageWritable = true;
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            storageReadable = true;
            storageWritable = false;
        }
        else {
            storageReadable = storageWritable = false;
        }

        this.storageReadable = storageReadable;
        this.storageWritable = storageWritable;


        Log.i("External", this.storageReadable + "--"+ this.storageWritable);
    }

    /**
     * True only when storage is mounted read-write; a read-only mount returns false.
     */
    public static boolean isStorageReady() {
        return storageReadable && storageWritable;
    }

    public static void showToast(Context context, String message) {
        Toast volumeToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Places the toast at the top center with zero offsets instead of its default position.
        volumeToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        volumeToast.show();
    }



    @Override
    public void attachBaseContext(Context newBase) {
        // initModules returns true only on the call that performed the setup, so this log line
        // appears at most once per process.
        if (BabyApplication.initModules(newBase.getApplicationContext())) {
            Log.d("abcd", "init base activity");
        }
        super.attachBaseContext(newBase);
    }

}
