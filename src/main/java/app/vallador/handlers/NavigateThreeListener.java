/*
 * Click handler for a dialog button that dismisses the dialog it was built with and then has
 * MainActivity open record file 3. The clicked view itself is not used.
 */
package app.vallador.handlers;

import android.view.View;

import com.ralvavio.adimov.vallador.view.MainActivity;

import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class NavigateThreeListener implements View.OnClickListener
{
    public final MainActivity activity;

    public final AlertDialog dialog;

    @Override
    public final void onClick(View clickedView) {
        MainActivity current = this.activity;
        AppCompatDialog shown = this.dialog;
        Objects.requireNonNull(current);
        shown.dismiss();
        current.openRecordFile(3);
    }

    public NavigateThreeListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
