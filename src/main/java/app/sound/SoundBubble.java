package app.sound;

import com.ralvavio.adimov.vallador.R;

/**
 * Enum class representing different types of sound bubbles.
 * <p>
 * Each sound bubble is tied to a sound resource, a color resource,
 * a unique key identifier and a duration value.
 */

public enum SoundBubble implements SoundSource {

    /// Constants representing the various sound bubbles.
    SHH_1(
            R.raw.shh_shh,
            R.color.bubble_color_light_blue,
            "shh_1",
            0
    ),
    SHH_2(
            R.raw.shh_shh_shh,
            R.color.bubble_color_purple,
            "shh_2",
            0
    ),
    /**
     * Keys do not follow constant names: SHH_3 uses "shh_shh_shh_shh_shh" and SHH_4 uses "shh_3".
     * Stored or compared keys must use these strings.
     */
    SHH_3(
            R.raw.shh_shh_shh_shh_shh,
            R.color.bubble_color_yellow,
            "shh_shh_shh_shh_shh",
            0
    ),
    HUM_MALE(
            R.raw.male_humming,
            R.color.bubble_color_dark_blue,
            "hum_male",
            0
    ),
    HUM_FEMALE(
            R.raw.female_humming,
            R.color.bubble_color_red,
            "hum_female",
            0
    ),
    /**
     * soundRes 5 is a literal, not an R.raw id. BubblePanel tests for 5 to switch to a user
     * recording file.
     */
    SHH_4(
            5,
            R.color.bubble_color_neut,
            "shh_3",
            0
    );
    /**
     * Finds a SoundBubble by its key.
     * <p>
     * This method iterates over all sound bubbles and returns the one matching the given key.
     * </p>
     *
     * @param key The key of the SoundBubble to be found.
     * @return The SoundBubble matching the key, or null if not found.
     */
    public static SoundBubble findByKey(String key) {
        // Keys are distinct, so there is at most one match. With duplicates the later constant
        // would win, since the loop never breaks. A null key matches nothing and returns null.
        SoundBubble result = null;

        /// Iterate over all sound bubbles to find the one with the matching key.
        for (SoundBubble bubble : values()) {
            if (bubble.key.equals(key))
                result = bubble;
        }
        return result;
    }

    /// Audio resource ID for the sound.
    public int soundRes;

    /// Color resource ID, used for UI purposes.
    public int colorRes;

    /// Unique key for identifying the sound.
    public String key;

    /// Duration value of the sound.
    public long duration;

    /// Constructor for initializing a SoundBubble with its properties.
    SoundBubble(int soundRes, int colorRes, String key, long duration) {
        this.colorRes = colorRes;
        this.soundRes = soundRes;
        this.key = key;
        this.duration = duration;
    }

    @Override
    public int getSoundRes() {
        return soundRes;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getKey() {
        return key;
    }
}
