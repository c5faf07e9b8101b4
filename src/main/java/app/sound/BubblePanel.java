package app.sound;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavio.adimov.vallador.R;
import com.ralvavio.adimov.vallador.services.SoundController;
import com.ralvavio.adimov.vallador.view.MainActivity;

import app.vallador.handlers.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Panel of sound bubbles. At most one bubble is selected, and only the selected one is added to
 * the sound service.
 */
public class BubblePanel extends PanelBase
{
    /**
     * Interface for listening to sound bubble selection events.
     * Classes implementing this interface will act as listeners for
     * the selection of a sound bubble.
     */
    public interface SelectionListener
    {
        void onItemPlayed(SoundBubble item);
    }

    /// The sound bubble that is currently selected.
    public SoundBubble selected;
    /// Listener for sound bubble selection events.
    public SelectionListener listener;
    /// A map holding sound bubbles and their associated view IDs.
    public HashMap<Integer, SoundBubble> bubbleMap;

    /**
     * Constructor to initialize the panel.
     * The panel is initialized with a listener for sound bubble selection.
     *
     * @param container The container holding all bubble views.
     * @param listener  The listener that will handle bubble selection events.
     */
    public BubblePanel(ViewGroup container, SelectionListener listener)
    {
        // The base constructor calls getPressedId before this class's fields are set, which works
        // only because it returns a constant.
        super(container);

        this.listener = listener;

        // Set up a click listener for each bubble.
        for (Integer id : getBubbleMap().keySet())
        {
            // Every map key must be a view inside the container, or findViewById returns null and
            // this throws.
            container.findViewById(id).setOnClickListener(new BubbleClickListener(id));
        }

        // Set up the click listener for canceling bubble selection.
        container.findViewById(R.id.bubble_cancel).setOnClickListener(new CancelListener());
    }

    @Override
    public int getPressedId()
    {
        return R.id.id_bubble_pressed;
    }

    /**
     * Retrieves or initializes the map of sound bubbles.
     * If the map is null, it creates and populates it with sound bubbles.
     *
     * @return The map of sound bubbles.
     */
    public Map<Integer, SoundBubble> getBubbleMap()
    {
        // Built lazily because the constructor reads it right after super returns, before any
        // field initialiser could help.
        if (bubbleMap == null)
        {
            bubbleMap = new HashMap<>();
            bubbleMap.put(R.id.bubble_shh_1, SoundBubble.SHH_1);
            bubbleMap.put(R.id.bubble_shh_2, SoundBubble.SHH_2);
            bubbleMap.put(R.id.bubble_shh_3, SoundBubble.SHH_3);
            bubbleMap.put(R.id.bubble_hum_custom,SoundBubble.SHH_4);

            bubbleMap.put(R.id.bubble_hum_male, SoundBubble.HUM_MALE);
            bubbleMap.put(R.id.bubble_hum_female, SoundBubble.HUM_FEMALE);
        }

        return bubbleMap;
    }

    /**
     * Click listener for sound bubbles.
     * When a bubble is clicked, it performs actions such as starting a sound and checking
     * permissions, and updates the panel's selected bubble.
     */
    public class BubbleClickListener implements View.OnClickListener
    {

        public final Integer viewId;

        public BubbleClickListener(Integer viewId)
        {
            this.viewId = viewId;
        }

        @Override
        public void onClick(View v)
        {

            // Get the bubble associated with the clicked view ID.
            SoundBubble bubble = getBubbleMap().get(viewId);
            // The listener must be a MainActivity. Any other type throws ClassCastException, and a
            // null one fails the check below.
            MainActivity baseActivity = ((MainActivity) listener);
            SoundBubble selected = BubblePanel.this.selected;

            Objects.requireNonNull(baseActivity);

            // id feeds the recording path. For SHH_4 the file is <files dir>/raw/<nam_rec>5.ogg.
            // External storage is used only with storage permission and ready storage, internal
            // storage otherwise.
            int id = bubble.soundRes;
            Log.i("ResId", String.valueOf(id));

            // The custom bubble (id 5) plays a file recorded by the user.
            if (bubble.soundRes == 5) {


                /// Define the file path for the recording.
                final String path = ((baseActivity.hasStoragePermission() && BaseActivity.isStorageReady()) ?
                        baseActivity.getExternalFilesDir(null) : baseActivity.getFilesDir()).getAbsolutePath() +
                        "/raw/" + baseActivity.getString(R.string.nam_rec) + id + ".ogg";

                /// Check if the recording file exists or not.
                if (!new File(path).exists()) {
                    // With no recording yet, both the tapped bubble and the previous one go to
                    // onItemPlayed, and playback resets before the record dialogs open.
                    Log.i("HumMain", String.valueOf(bubble.soundRes));
                    baseActivity.onItemPlayed(bubble);
                    if (selected != null) {
                        baseActivity.onItemPlayed(selected);
                    }
                    baseActivity.resetPlayback();
                    if (baseActivity.hasRecordPermission() && baseActivity.hasStoragePermission()) {
                        baseActivity.showSettingsDialog(id);
                    } else {
                        // Without both permissions the index is only stored and the settings
                        // dialog is not shown.
                        baseActivity.pendingRecordIndex = id;
                    }
                    baseActivity.showPermissionDialog(true);
                } else {
                    // Tapping the selected bubble again leaves playback untouched. The new sound
                    // is added before the old one is removed.
                    if (bubble != selected) {
                        ((SoundController) baseActivity.getSoundService()).addSound(bubble);
                        if (selected != null)
                            ((SoundController) baseActivity.getSoundService()).removeSound(selected);
                        baseActivity.updateVolumeBar();
                    }
                }
            }
            else {
                if (bubble != selected) {
                    ((SoundController) baseActivity.getSoundService()).addSound(bubble);
                    if (selected != null)
                        ((SoundController) baseActivity.getSoundService()).removeSound(selected);
                    baseActivity.updateVolumeBar();
                }
            }

            // Set on every path, including when no recording exists yet.
            BubblePanel.this.selected = bubble;  // Mark this bubble as selected.
            BubblePanel.this.fadeOut();
        }
    }

    /**
     * Listener for the cancel button.
     * When clicked, it cancels the current bubble selection and fades out the panel.
     */
    public class CancelListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            BubblePanel.SelectionListener listener = BubblePanel.this.listener;
            // selected is null when nothing was chosen, and is passed to onItemPlayed as is.
            SoundBubble selected = BubblePanel.this.selected;
            ((MainActivity) listener).onItemPlayed(selected);
            BubblePanel.this.selected = null;  // Reset the selected bubble.
            BubblePanel.this.fadeOut();  // Fade out the panel.
        }
    }
}
