/*
 * Wires the bottom panel, reached through PlayerViewHolder, to the music stream volume and to the
 * host activity. The constructor scales the volume bar from the stream's range and attaches one
 * listener per button. Each listener casts host to MainActivity and calls into it or into one of
 * its pickers. showElapsed is called from outside to show a running timer.
 */
package app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ralvavio.adimov.vallador.R;
import com.ralvavio.adimov.vallador.services.SoundController;
import com.ralvavio.adimov.vallador.view.MainActivity;

import app.animation.AnimationUtil;
import app.format.TimeFormatter;
import app.sound.PanelBase;
import app.text.TextUtil;

/**
 * A controller for the bottom panel buttons (like "Play", "Timer", etc).
 */
public class ControlsController {

    public ActivityHost host;
    public PlayerViewHolder panel;
    public AudioManager audioManager;

    public ControlsController(ViewGroup panel, ActivityHost host) {
        this.panel = new PlayerViewHolder(panel);
        this.audioManager = (AudioManager) this.panel.getContext().getSystemService(Context.AUDIO_SERVICE);
        // The bar runs at ten units per volume step. For example, a stream maximum of 15 gives a
        // bar of 150, and a current volume of 7 sets progress 70.
        this.panel.volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10);
        this.panel.volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);
        this.panel.volumeBar.setOnSeekBarChangeListener(new VolumeChangeListener());
        this.host = host;
        this.panel.bubbleButton.setOnClickListener(new BubbleClickListener());
        // One listener serves both the idle and the active timer button, so either one opens the
        // time picker.
        TimerClickListener timerClickListener = new TimerClickListener();
        this.panel.timerButton.setOnClickListener(timerClickListener);
        this.panel.timerActiveButton.setOnClickListener(timerClickListener);
        this.panel.pauseButton.setOnClickListener(new PauseClickListener());
        this.panel.playButton.setOnClickListener(new PlayClickListener());
    }

    /**
     * Shows the timer text as [h:]mm:ss.
     */
    public void showElapsed(int totalSeconds) {
        // Switches the panel to its running-timer look before the text is written.
        panel.setTimerRunning(true);
        // For example, 3725 gives 1, 2 and 5, shown as 1:02:05, while 125 gives 02:05 with no hour
        // part. Hours wrap at 24, so 90000 seconds shows as 1:00:00.
        long total = totalSeconds;
        long seconds = total % 60L;
        long minutes = total / 60L % 60L;
        long hours = total / 3600L % 24L;
        String secondsText = (seconds < 10L ? TextUtil.newBuilder("0") : TextUtil.newBuilder(""))
                .append(seconds).toString();
        String minutesText = (minutes < 10L ? TextUtil.newBuilder("0") : TextUtil.newBuilder(""))
                .append(minutes).toString();
        String hoursText = "" + hours;
        StringBuilder builder;
        if (hours > 0L) {
            builder = new StringBuilder();
            builder.append(hoursText);
            builder.append(":");
        } else {
            builder = new StringBuilder();
        }
        String text = TimeFormatter.appendAll(builder, minutesText, ":", secondsText);
        panel.timerText.setText(text);
    }


    /**
     * Empty marker type. Every listener here casts the host to MainActivity, so only a
     * MainActivity works as the host.
     */
    public interface ActivityHost {
    }

    public class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only changes the user makes are written back, so progress set from code does not
            // change the stream. Integer division undoes the tenfold scale, so progress 79 sets
            // volume 7.
            if (fromUser) {
                int newVol = progress / 10;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVol, 0);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

    }

    public class BubbleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Fades in the human sound picker's container and passes the picker's own
            // ShowAnimationListener.
            PanelBase picker = ((MainActivity) host).humanSoundPicker;
            AnimationUtil.animate(picker.container, R.anim.fade_in, picker.new ShowAnimationListener());
        }
    }

    public class PauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((MainActivity) host).stopSoundService();
        }
    }

    public class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MainActivity activity = (MainActivity) host;
            CountDownTimer timer = activity.timer;
            // An existing timer is started again, and CountDownTimer.start runs the countdown from
            // its full length.
            if (timer != null) {
                timer.start();
            }
            SoundController controller = (SoundController) activity.getSoundService();
            // Playback resumes only when there are sounds, but the pause and play buttons swap
            // either way.
            if (controller.hasSounds()) {
                controller.startService();
            }
            // The buttons are switched through the activity's bottomBarController, with no fade on
            // the pause button.
            ControlsController controls = activity.bottomBarController;
            controls.panel.setPauseVisible(true, false);
            controls.panel.setPlayVisible(false);
        }
    }

    public class TimerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            PanelBase picker = ((MainActivity) host).timePickerController;
            AnimationUtil.animate(picker.container, R.anim.fade_in, picker.new ShowAnimationListener());
        }
    }

}
