/*
 * Countdown that shows the remaining seconds in MainActivity's bottom bar on each tick and stops
 * the sound service when it ends.
 */
package app.vallador.handlers;

import android.os.CountDownTimer;

import com.ralvavio.adimov.vallador.view.MainActivity;

public class SleepCountDownTimer extends CountDownTimer
{
    public final MainActivity activity;

    public SleepCountDownTimer(MainActivity outerActivity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        activity = outerActivity;
    }

    @Override
    public void onFinish()
    {
        // Stopping is posted to the UI thread through a DispatchRunnable of kind 1.
        this.activity.runOnUiThread(new DispatchRunnable(this));
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Counts whole seconds, truncated, so 2500 ms left shows as 2.
        int sec = (int)(millisUntilFinished / 1000L);
        this.activity.bottomBarController.showElapsed(sec);
    }
}
