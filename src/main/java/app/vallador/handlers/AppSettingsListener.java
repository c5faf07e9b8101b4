/*
 * Dialog button handler that sends the user to the system application-details screen for this app,
 * then closes the dialog and finishes the calling activity. The constructor sets kind to 0 for a
 * MainActivity or 1 for a SettingsActivity. Both branches build the same intent and differ only in
 * the cast. The package name in the uri comes from the running Application, so it matches the
 * installed package.
 */
package app.vallador.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralvavio.adimov.vallador.view.MainActivity;
import com.ralvavio.adimov.vallador.view.SettingsActivity;

import java.util.Objects;

public final class AppSettingsListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.kind) {
            case 0:
                Activity mainActivity = (MainActivity)this.target;
                Objects.requireNonNull(mainActivity);
                // The details-settings action needs a uri of the form package:<name> to pick the
                // app. For example, a package named x.y gives package:x.y.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mainActivity.getApplication().getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainActivity.startActivity(intent);
                dialog.dismiss();
                // The calling activity finishes right after settings is launched, so it is not
                // left on the back stack behind the settings screen.
                mainActivity.finish();
                break;
            default:
                Activity settingsActivity = (SettingsActivity)this.target;
                Objects.requireNonNull(settingsActivity);
                Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + settingsActivity.getApplication().getPackageName()));
                settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsActivity.startActivity(settingsIntent);
                dialog.dismiss();
                settingsActivity.finish();
        }

    }

    public AppSettingsListener(MainActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public AppSettingsListener(SettingsActivity activity) {
        this.kind = 1;
        this.target = activity;
    }
}
