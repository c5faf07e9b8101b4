/*
 * Wraps the system AudioManager, and SoundClickListener fills the static instance lazily under a
 * lock on this class.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;

public class AudioHolder {
    public AudioManager audioManager;

    @SuppressLint("WrongConstant")
    public AudioHolder(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioHolder instance;

}
