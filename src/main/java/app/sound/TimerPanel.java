/*
 * A sleep-timer picker that maps each duration button's view id to a length in milliseconds. A
 * click cancels any timer the activity already holds. A zero length shows the infinity text, and
 * any other length starts a SleepCountDownTimer with one-second ticks and shows the seconds in the
 * bottom bar. Either way the panel then fades out. The listener passed in must be a MainActivity,
 * because every click casts it to one.
 */
package app.sound;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavio.adimov.vallador.R;
import com.ralvavio.adimov.vallador.view.MainActivity;

import app.vallador.handlers.SleepCountDownTimer;
import core.SettingsHolder;
import app.ui.ControlsController;
import app.ui.ItemContainer;
import app.ui.ItemList;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TimerPanel extends PanelBase
{

    /**
     * Declares no methods; the panel reaches the activity only by casting the listener to
     * MainActivity.
     */
    public interface TimerListener
    {


    }

    public final TimerListener listener;
    public HashMap<Integer, Long> durationMap;

    public TimerPanel(ViewGroup container, TimerListener listener)
    {
        super(container);

        this.listener = listener;

        // This first call builds the duration map, so only ids in the map get a click listener.
        for (Integer id : getDurationMap().keySet())
        {
            container.findViewById(id).setOnClickListener(new TimerClickListener(id));
        }

    }

    @Override
    public int getPressedId()
    {
        return R.id.ic_timer_pressed;
    }

    public Map<Integer, Long> getDurationMap()
    {
        if (durationMap == null)
        {
            durationMap = new HashMap<>();
            // Each value is minutes × 60 × 1000 as a long, so 15 minutes becomes 900000 ms.
            durationMap.put(R.id.bubble_1m, 1 * 60 * 1000L);
            durationMap.put(R.id.bubble_5m, 5 * 60 * 1000L);
            durationMap.put(R.id.bubble_10m, 10 * 60 * 1000L);
            durationMap.put(R.id.bubble_15m, 15 * 60 * 1000L);
            durationMap.put(R.id.bubble_20m, 20 * 60 * 1000L);
            durationMap.put(R.id.bubble_30m, 30 * 60 * 1000L);
            durationMap.put(R.id.bubble_45m, 45 * 60 * 1000L);
            durationMap.put(R.id.bubble_1h, 60 * 60 * 1000L);
            durationMap.put(R.id.bubble_2h, 120 * 60 * 1000L);
            durationMap.put(R.id.bubble_4h, 240 * 60 * 1000L);
            durationMap.put(R.id.bubble_8h, 480 * 60 * 1000L);
            // Zero marks the infinity button, which TimerClickListener treats as having no time
            // limit.
            durationMap.put(R.id.bubble_infinity, 0L);
        }

        return durationMap;
    }

    public class TimerClickListener implements View.OnClickListener
    {

        public final Integer viewId;

        public TimerClickListener(Integer viewId)
        {
            this.viewId = viewId;
        }

        @Override
        public void onClick(View v)
        {
            TimerListener listener = TimerPanel.this.listener;
            // The map is unboxed here, and viewId is always a key because listeners are only made
            // from the map's keys.
            final long duration = getDurationMap().get(viewId);

                // The old timer is cancelled on every click, so at most one countdown runs even
                // when the infinity button is chosen.
                CountDownTimer timer = ((MainActivity) listener).timer;
                if (timer != null)
                    timer.cancel();

                // A duration of 0 means no timer.
                if (duration == 0L)
                {
                    ControlsController bottomBarController = ((MainActivity) listener).bottomBarController;
                    String infinity = ((MainActivity) listener).getString(R.string.infinity);
                    // Here the bar is marked as running and shows the infinity text, but no
                    // countdown is started.
                    bottomBarController.panel.setTimerRunning(true);
                    bottomBarController.panel.timerText.setText(infinity);
                }
                else
                {
                    final SettingsHolder settings = SettingsHolder.getInstance();
                    if (settings.items == null)
                        settings.items = new ItemList();
                    ItemContainer timers = (ItemContainer) settings.items;

                    // The milliseconds are converted to whole seconds for the bottom bar, so 5
                    // minutes (300000 ms) shows as 300.
                    int seconds = (int) (duration / 1000L);
                    Objects.requireNonNull(timers);
                    ((MainActivity) listener).timer = new SleepCountDownTimer(((MainActivity) listener), duration, 1000L).start();
                    ((MainActivity) listener).bottomBarController.showElapsed(seconds);

                }

                // Every choice closes the panel, including the infinity button.
                TimerPanel.this.fadeOut();
        }

    }
}
