/*
 * Dialog button handler that opens RecordActivity in a new task for one record slot. The uri extra
 * is the nam_rec string resource followed by the slot index, for example that text plus 3 for
 * index 3. The dialog is dismissed after the launch.
 */
package app.vallador.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralvavio.adimov.vallador.R;
import com.ralvavio.adimov.vallador.view.MainActivity;
import com.ralvavio.adimov.vallador.view.RecordActivity;

public final class RecordOpenListener implements DialogInterface.OnClickListener
{
    public final MainActivity activity;

    public final int index;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String uri = activity.getString(R.string.nam_rec) + this.index;
        Intent intent = new Intent(activity, RecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("uri", uri);
        activity.startActivity(intent);
        dialog.dismiss();
    }

    public RecordOpenListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
}
