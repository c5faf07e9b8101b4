package app.vallador.handlers;

import android.view.View;

import com.ralvavio.adimov.vallador.view.MainActivity;

import java.util.Objects;

import compat.CompatDialog;

/**
 * Click handler that closes its dialog and then opens record file 2 in the activity.
 */
public final class NavigateTwoListener implements View.OnClickListener
{
    public final MainActivity activity;

    public final androidx.appcompat.app.d_2 dialog;

    @Override
    public final void onClick(View view) {
        MainActivity current = this.activity;
        CompatDialog shown = this.dialog;
        int DEFAULT_VALUE = MainActivity.defaultState;
        Objects.requireNonNull(current);
        // A null dialog throws here, so the file is never opened.
        shown.dismiss();
        current.openRecordFile(2);
    }

    public NavigateTwoListener(MainActivity activity, androidx.appcompat.app.d_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
