/*
 * Adapts Animation.AnimationListener by answering start and repeat events with no action.
 */
package app.animation;

import android.view.animation.Animation;

/**
 * Subclasses override only onAnimationEnd.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Repeats are ignored too.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
