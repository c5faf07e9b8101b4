/*
 * Shared stateless dialog button handler that dismisses the dialog it was clicked in, whichever
 * button was pressed.
 */
package app.vallador.handlers;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener
{
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
