/*
 * Dialog button handler that resets playback on the MainActivity it was built with and then
 * dismisses the dialog. The which argument is ignored, so every button wired to it acts the same.
 */
package app.vallador.handlers;

import android.content.DialogInterface;

import com.ralvavio.adimov.vallador.view.MainActivity;

public final class ActivityActionListener implements DialogInterface.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity current = this.activity;
        current.resetPlayback();
        dialog.dismiss();
    }

    public ActivityActionListener(MainActivity activity) {
        this.activity = activity;
    }
}
