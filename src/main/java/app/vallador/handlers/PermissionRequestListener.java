/*
 * Dialog button handler that asks the system again for any of MainActivity's required permissions
 * not yet granted. The request code depends on the flag given at construction, so the two cases
 * reach the activity's permission-result callback with different codes.
 */
package app.vallador.handlers;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.ralvavio.adimov.vallador.view.MainActivity;

import java.util.ArrayList;
import java.util.Objects;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionRequestListener implements DialogInterface.OnClickListener
{
    public final MainActivity activity;

    public final boolean reopenSettingsDialog;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        int requestCode = this.reopenSettingsDialog ? 273 : 274;
        Objects.requireNonNull(activity);
        ArrayList<String> denied = new ArrayList<>();

        // Granted permissions are filtered out. For example, if three are required and one is
        // granted, only the other two are requested.
        for (String currentPermission : activity.requiredPermissions) {
            if (ContextCompat.checkSelfPermission(activity, currentPermission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(currentPermission);
            }
        }

        // When nothing is denied no request is made, so this click produces no permission result.
        if (!denied.isEmpty()) {
            String[] permArray = denied.toArray(new String[0]);
            ActivityCompat.requestPermissions(activity, permArray, requestCode);
        }
    }

    public PermissionRequestListener(MainActivity activity, boolean reopenSettingsDialog) {
        this.activity = activity;
        this.reopenSettingsDialog = reopenSettingsDialog;
    }
}
