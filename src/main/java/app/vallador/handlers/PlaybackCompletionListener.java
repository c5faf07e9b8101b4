/*
 * When playback reaches the end, calls the fragment's stopPlaying, the same reset the play/stop
 * button uses while playing.
 */
package app.vallador.handlers;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayerFragment fragment;

    public PlaybackCompletionListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        fragment.stopPlaying();
    }
}
