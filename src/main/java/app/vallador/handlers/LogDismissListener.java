/*
 * Dialog button handler, shared through one instance, that writes an info log entry under the tag
 * Tli and then dismisses the dialog.
 */
package app.vallador.handlers;

import android.content.DialogInterface;
import android.util.Log;

public final class LogDismissListener implements DialogInterface.OnClickListener {
    public static final LogDismissListener instance = new LogDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Log.i("Tli", "true");
        dialog.dismiss();
    }
}
