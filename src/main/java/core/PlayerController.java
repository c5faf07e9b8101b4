package core;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds the players PlayService chains for one sound: slot 0 hands over to 1, and 1 to 2.
 */
public class PlayerController {

    public Context context;
    public MediaPlayer[] players = new MediaPlayer[3];
    public float volume;
    public int soundRes;
    public int mode;

    /**
     * A chained player carries on by itself; when the last slot ends, the first starts again, so
     * the sound keeps going.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp == players[players.length - 1] && players[0] != null) {
                players[0].start();
            }
        }
    };

    public PlayerController(Context context) {
        this.context = context;
    }

    /**
     * Stops and releases every held player and leaves the slots empty for new ones.
     */
    public void prepare() {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                players[i].stop();
                players[i].release();
                players[i] = null;
            }
        }
    }
}
