/*
 * Looks up the bottom-panel views once from the root and switches their visibility. Pause and play
 * are set separately, and pause can fade, with an end listener that sets its final state.
 * setPlayState pairs the two so that pause shows while playing and play shows otherwise.
 * MarginAnimation moves the volume bar's right margin by rewriting its layout params on each
 * frame.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvavio.adimov.vallador.R;

import app.animation.AnimationEndListener;
import app.animation.AnimationUtil;

/**
 * A holder for bottom panel views.
 */
public class PlayerViewHolder {

    public ViewGroup root;

    public View timerButton;
    public View timerActiveButton;
    public TextView timerText;
    public View bubbleButton;
    public View bubbleColorCircle;

    public View pauseButton;
    public View playButton;
    public View playHint;

    public SeekBar volumeBar;

    public boolean enabled = true;
    public boolean volumeBarWide;

    public PlayerViewHolder(ViewGroup root) {
        this.root = root;
        timerButton = root.findViewById(R.id.btn_timer);
        timerActiveButton = root.findViewById(R.id.btn_timer_active);
        timerText = root.findViewById(R.id.timer_text);
        bubbleButton = root.findViewById(R.id.btn_bubble);
        bubbleColorCircle = root.findViewById(R.id.bubble_color_circle);
        pauseButton = root.findViewById(R.id.btn_pause);
        playButton = root.findViewById(R.id.btn_play);
        playHint = root.findViewById(R.id.play_hint);
        volumeBar = root.findViewById(R.id.volume_bar);
    }

    public Context getContext() {
        return root.getContext();
    }

    public void setPauseVisible(boolean visible, boolean animate) {
        // Returns early when the button is already in the asked state, so no animation restarts.
        // INVISIBLE counts as hidden here.
        if ((pauseButton.getVisibility() == View.VISIBLE) == visible) return;
        if (!animate) {
            pauseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            // The new visibility is set only when the fade ends, so until then getVisibility
            // reports the old state and a second call in between is not skipped.
            AnimationUtil.animate(pauseButton, R.anim.fade_in, new ShowPauseListener());
        } else {
            AnimationUtil.animate(pauseButton, R.anim.fade_out, new HidePauseListener());
        }
    }

    public void setPlayVisible(boolean visible) {
        // A plain switch with no animation. GONE rather than INVISIBLE lets the layout reclaim the
        // space.
        if ((playButton.getVisibility() == View.VISIBLE) != visible) {
            playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Pause is shown while playing (faded when animate), play otherwise.
     */
    public void setPlayState(boolean playing, boolean animate) {
        setPauseVisible(playing, animate);
        setPlayVisible(!playing);
    }

    public void showPlayHint(boolean show) {
        playHint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTimerRunning(boolean running) {
        // The idle and active timer buttons swap places, and the time text shows only while the
        // timer runs.
        timerButton.setVisibility(running ? View.GONE : View.VISIBLE);
        timerActiveButton.setVisibility(running ? View.VISIBLE : View.GONE);
        timerText.setVisibility(running ? View.VISIBLE : View.GONE);
    }

    public class ShowPauseListener extends AnimationEndListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            pauseButton.setVisibility(View.VISIBLE);
        }
    }

    public class HidePauseListener extends AnimationEndListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            pauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Animates the right margin of the volume bar.
     */
    public class MarginAnimation extends Animation {

        public final int toMargin;
        public final int fromMargin;

        /**
         * The target margin comes first and the starting margin second.
         */
        public MarginAnimation(int toMargin, int fromMargin) {
            this.toMargin = toMargin;
            this.fromMargin = fromMargin;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // The cast requires the volume bar to sit in a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) volumeBar.getLayoutParams();
            // Both branches go from fromMargin at interpolatedTime 0 to toMargin at 1. For
            // example, to 40, from 0 and time 0.5 give 0 + 20 = 20.
            lp.rightMargin = toMargin > fromMargin ?
                    fromMargin + (int) ((toMargin - fromMargin) * interpolatedTime) :
                    fromMargin - (int) ((fromMargin - toMargin) * interpolatedTime);
            // Setting the params again makes the view lay out with the new margin on each frame.
            volumeBar.setLayoutParams(lp);
        }

    }

}
