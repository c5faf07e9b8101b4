/*
 * Handles the delete and share entries of a recording's popup menu, for one file path and its list
 * position in PlayerFragment. Delete removes the file, the list entry and the adapter row
 * together; share sends the file through a chooser. Returns true for those two items and false for
 * any other.
 */
package app.vallador.handlers;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import com.ralvavio.adimov.vallador.R;

import java.io.File;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final PlayerFragment fragment;
    public final String filePath;
    public final int position;

    public MenuItemClickListener(
            PlayerFragment fragment,
            String filePath,
            int position
    ) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        boolean retVal = false;

        File file = new File(filePath);

        if (item.getItemId() == R.id.delete_menu) {
            retVal = true;

            // A missing file only shows a toast; the list entry at position stays.
            if (file.exists()) {
                file.delete();
                // List removal and the one-item adapter notification use the same position, so the
                // shown rows match the data.
                fragment.recordings.remove(position);
                fragment.recordingsAdapter.notifyItemRangeRemoved(position, 1);

                BaseActivity.showToast(
                        fragment.requireContext(),
                        fragment.requireContext().getString(R.string.deleted)
                );
            } else {
                BaseActivity.showToast(
                        fragment.requireContext(),
                        fragment.requireContext().getString(R.string.no_exists)
                );
            }
        } else if (item.getItemId() == R.id.share_menu) {
            retVal = true;

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("audio/3gp");
            // The stream extra holds the app's content Uri for the file, readable by the receiver.
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.requireContext(),
                    fragment.requireContext().getPackageName() + ".fileprovider", file));
            // Without this flag the receiving app could not open the content Uri.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Wraps the send intent so the user picks the target app each time.
            Intent shareIntent = Intent.createChooser(sendIntent, fragment.requireContext().getString(R.string.share_audio));

            fragment.startActivity(shareIntent);
        }
        return retVal;
    }
}
