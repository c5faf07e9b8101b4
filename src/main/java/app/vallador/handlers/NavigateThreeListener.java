package app.vallador.handlers;

import android.view.View;

import com.ralvavio.adimov.vallador.view.MainActivity;

import java.util.Objects;

import compat.CompatDialog;

/**
 * Click handler that closes its dialog and then opens record file 3 in the activity.
 */
public final class NavigateThreeListener implements View.OnClickListener
{
    public final MainActivity activity;

    public final androidx.appcompat.app.d_2 dialog;

    @Override
    public final void onClick(View clickedView) {
        MainActivity what = this.activity;
        CompatDialog view = this.dialog;
        int obj = MainActivity.defaultState;
        Objects.requireNonNull(what);
        // A null dialog throws here, so the file is never opened.
        view.dismiss();
        what.openRecordFile(3);
    }

    public NavigateThreeListener(MainActivity activity, androidx.appcompat.app.d_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
