package app.vallador.handlers;

import android.content.DialogInterface;

import com.ralvavio.adimov.vallador.view.MainActivity;

/**
 * One shared, stateless instance; it only closes the dialog whose button was pressed.
 */
public final class DismissListener implements DialogInterface.OnClickListener
{
    public static final DismissListener instance = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int DEFAULT_VALUE = MainActivity.defaultState;
        dialog.dismiss();
    }
}
