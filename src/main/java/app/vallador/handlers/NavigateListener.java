/*
 * Click handler for a dialog button that closes the given dialog and then asks MainActivity to
 * open a record file. kind 0 opens file 1, and any other kind opens file 5.
 */
package app.vallador.handlers;

import android.view.View;

import com.ralvavio.adimov.vallador.view.MainActivity;

import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class NavigateListener implements View.OnClickListener
{
    public final int kind;

    public final MainActivity activity;

    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        MainActivity current;
        AppCompatDialog shown;
        switch(this.kind) {
            case 0:
                current = this.activity;
                shown = this.dialog;
                Objects.requireNonNull(current);
                // The dialog is dismissed before the file is opened, so it is already closed
                // whatever openRecordFile then shows.
                shown.dismiss();
                current.openRecordFile(1);
                break;
            default:
                current = this.activity;
                shown = this.dialog;
                Objects.requireNonNull(current);
                shown.dismiss();
                current.openRecordFile(5);
        }

    }

    public NavigateListener(MainActivity activity, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }
}
