package app.player;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralvavio.adimov.vallador.R;

import java.io.File;
import java.io.IOException;

import app.vallador.handlers.BaseActivity;

/**
 * Plays one sound through two players that take turns, so the loop has no gap: the idle player
 * starts `duration` ms before the sounding one ends. With duration 0 the first player just loops.
 * soundRes 1 to 5 name the recording of that slot rather than a raw resource.
 */
public class SoundPlayer implements app.sound.SoundPlayer {

    public Context context;
    public int soundRes;
    public long duration;
    public MediaPlayer firstPlayer;
    public MediaPlayer secondPlayer;
    /** The player sounding now. */
    public MediaPlayer current;
    /** Where each player starts, in ms. */
    public int position;
    public boolean stopped;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable takeOver = new Runnable() {
        @Override
        public void run() {
            current = current == firstPlayer ? secondPlayer : firstPlayer;
            applyPosition(current, position);
            current.start();
            scheduleTakeOver();
        }
    };

    public SoundPlayer(Context context, int soundRes, long duration) {
        this.context = context;
        this.soundRes = soundRes;
        this.duration = duration;
        firstPlayer = newPlayer();
        secondPlayer = newPlayer();
        firstPlayer.setLooping(duration == 0);
    }

    /**
     * A player prepared for the raw resource, or for slots 1 to 5 for the slot's recording in the
     * raw dir MainActivity.recordFileExists uses.
     */
    public MediaPlayer newPlayer() {
        if (soundRes < 1 || soundRes > 5) {
            return MediaPlayer.create(context, soundRes);
        }
        File dir = BaseActivity.isStorageReady() && context.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ? context.getExternalFilesDir(null) : context.getFilesDir();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(dir.getAbsolutePath() + "/raw/" + context.getString(R.string.nam_rec) + soundRes + ".ogg");
            player.prepare();
        } catch (IOException e) {
            Log.e("SoundPlayer", "No recording for slot " + soundRes, e);
        }
        return player;
    }

    public void applyPosition(MediaPlayer player, int position) {
        player.seekTo(position);
    }

    public void scheduleTakeOver() {
        if (duration > 0) {
            handler.postDelayed(takeOver, Math.max(0, current.getDuration() - current.getCurrentPosition() - duration));
        }
    }

    @Override
    public void start() {
        handler.removeCallbacks(takeOver);
        // stop() leaves both players stopped; they must be prepared again before they can play.
        if (stopped) {
            try {
                firstPlayer.prepare();
                secondPlayer.prepare();
            } catch (IOException e) {
                Log.e("SoundPlayer", "Cannot prepare " + soundRes, e);
            }
            stopped = false;
        }
        current = firstPlayer;
        applyPosition(current, position);
        current.start();
        scheduleTakeOver();
    }

    @Override
    public void stop() {
        handler.removeCallbacks(takeOver);
        firstPlayer.stop();
        secondPlayer.stop();
        stopped = true;
    }

    @Override
    public void release() {
        handler.removeCallbacks(takeOver);
        firstPlayer.release();
        secondPlayer.release();
    }

    /** Stops and releases the players after ms. */
    @Override
    public void setTimer(long ms) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stop();
                release();
            }
        }, ms);
    }

    /** The music stream's volume, which the volume bar and keys set. */
    @Override
    public int getVolume() {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
