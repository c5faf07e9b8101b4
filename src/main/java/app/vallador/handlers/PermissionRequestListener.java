package app.vallador.handlers;

import android.content.DialogInterface;

import com.ralvavio.adimov.vallador.view.MainActivity;

import java.util.ArrayList;
import java.util.Objects;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Requests only those required permissions that are not yet granted; when all are granted, nothing
 * is requested.
 */
public final class PermissionRequestListener implements DialogInterface.OnClickListener
{
    public final MainActivity activity;

    public final boolean flag;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        // request code 273 when the flag is set, 274 otherwise
        int perm = (this.flag ? 0 : 1) + 273;
        int  obj = MainActivity.defaultState;
        Objects.requireNonNull(activity);
        ArrayList<String> denied = new ArrayList<>();

        for (String currentPermission : activity.requiredPermissions) {
            // Any result other than 0 counts as not granted.
            if (ContextCompat.checkSelfPermission(activity, currentPermission) != 0) {
                denied.add(currentPermission);
            }
        }

        if (!denied.isEmpty()) {
            // An empty array lets toArray size the result, e.g. two denied permissions give a
            // two-element array.
            String[] permArray = denied.toArray(new String[0]);
            ActivityCompat.requestPermissions(activity, permArray, perm);
        }
    }

    public PermissionRequestListener(MainActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }
}
