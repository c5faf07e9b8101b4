/*
 * Click handler for a button in a record dialog built by MainActivity, with kind choosing the
 * action. With kind 0 it shows the full-record dialog when five or more recordings exist and then
 * dismisses. Any other kind dismisses the dialog and opens record file 4.
 */
package app.vallador.handlers;

import android.view.View;

import com.ralvavio.adimov.vallador.view.MainActivity;

import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class CheckLimitListener implements View.OnClickListener
{
    public final int kind;

    public final MainActivity activity;

    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        MainActivity activity;
        AppCompatDialog dialog;

        switch(this.kind) {
            case 0:
                activity = this.activity;
                dialog = this.dialog;
                // At exactly 5 entries the full-record dialog opens; with 4 or fewer, the click
                // only closes the dialog.
                if (activity.recordFiles.size() >= 5) {
                    activity.showFullRecordDialog();
                }

                dialog.dismiss();
                break;
            default:
                activity = this.activity;
                dialog = this.dialog;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                activity.openRecordFile(4);
        }

    }

    public CheckLimitListener(MainActivity activity, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }
}
