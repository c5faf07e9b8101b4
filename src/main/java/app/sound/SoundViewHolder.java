package app.sound;

import android.view.View;
import android.view.ViewGroup;

import com.ralvavio.adimov.vallador.R;

import java.util.HashMap;
import java.util.Map;

/**
 * `SoundViewHolder` is a simple UI helper class used to hold references to views for sounds.
 * <p>
 * It holds the container for sound views, and a map that
 * associates each `AmbientSound` with its corresponding view.
 */
public class SoundViewHolder
{

    /// A map linking specific `AmbientSound` types to their corresponding UI views.
    public Map<AmbientSound, View> soundViews = new HashMap<>();

    /// The container view that holds all sound-related views.
    public final ViewGroup container;

    /**
     * Constructs a `SoundViewHolder` and initializes the view container.
     * <p>
     * This constructor takes the parent view and finds the containing view for all sound-related
     * elements using the `R.id.box_sounds` resource identifier.
     * </p>
     *
     * @param view The root view that contains the sound elements.
     */
    public SoundViewHolder(View view)
    {
        // Null when the given view has no child with id box_sounds, and nothing here checks it.
        // soundViews starts empty and this class never fills it.
        this.container = view.findViewById(R.id.box_sounds);
    }

}
