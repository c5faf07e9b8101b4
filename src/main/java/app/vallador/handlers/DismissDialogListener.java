package app.vallador.handlers;

import android.content.DialogInterface;

import com.ralvavio.adimov.vallador.view.MainActivity;

/**
 * One shared, stateless instance; pressing a button only dismisses that dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener
{
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int DEFAULT_VALUE = MainActivity.defaultState;
        dialog.dismiss();
    }
}
