/*
 * Single shared instance that closes the dialog on any button click; it keeps no state of its own.
 */
package app.vallador.handlers;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener
{
    public static final DismissListener instance = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
