/*
 * Handles three click roles chosen by kind: a play/stop toggle and a previous button on a
 * PlayerFragment, and closing an AlertDialog. The fragment roles read and change the fragment's
 * playing flag, index and media player directly.
 */
package app.vallador.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralvavio.adimov.vallador.R;

public final class ClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    /**
     * Pass 0 for play/stop or 1 for previous; other values reach the dialog branch and fail its
     * cast.
     */
    public ClickListener(PlayerFragment host, int kind) {
        this.kind = kind;
        this.target = host;
    }

    public ClickListener(AlertDialog dialog) {
        kind = 2;
        target = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final PlayerFragment fragment = (PlayerFragment) target;

                // When idle with no recordings, shows a toast; otherwise plays the current index
                // and shows the stop image.
                if (!fragment.isPlaying) {
                    if (fragment.recordings.isEmpty()) {
                        BaseActivity.showToast(
                                fragment.getContext(),
                                fragment.getString(R.string.noting_to_play)
                        );
                    } else {
                        fragment.play(fragment.recordings.get(fragment.currentIndex));
                        fragment.playButton.setBackgroundResource(R.drawable.stop_music_button);
                    }
                } else {
                    fragment.stopPlaying();
                }
                break;
            }
            case 1: {
                PlayerFragment fragment = (PlayerFragment) target;
                // Only acts above index 0: index 2 steps to 1 and plays it, while index 0 does
                // nothing; a running player is released first.
                if (!String.valueOf(fragment.currentIndex).isEmpty() && fragment.currentIndex > 0) {
                    if (fragment.isPlaying) {
                        fragment.mediaPlayer.stop();
                        fragment.mediaPlayer.release();
                    }

                    fragment.currentIndex--;
                    fragment.play(fragment.recordings.get(fragment.currentIndex));
                }
                break;
            }
            default: {
                AlertDialog dialog = (AlertDialog) target;
                dialog.dismiss();
            }
        }
    }
}
