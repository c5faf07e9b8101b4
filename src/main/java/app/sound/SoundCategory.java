package app.sound;

import com.ralvavio.adimov.vallador.R;

/**
 * Enum class representing various categories of sounds.
 * <p>
 * Each category has a label resource and an array of associated sounds.
 * The categories group the sounds into logical sets like nature, transport, etc.
 */

public enum SoundCategory {

    /// Each category is associated with a string label and a list of sound items.
    NATURE(
            R.string.text_nature,
            AmbientSound.RAIN,
            AmbientSound.FOREST,
            AmbientSound.OCEAN,
            AmbientSound.WIND,
            AmbientSound.CREEK,
            AmbientSound.NIGHT,
            AmbientSound.FIRE,
            AmbientSound.HEART
    ),

    /**
     * Array order sets the category's own order, which need not match the declaration order in
     * AmbientSound.
     */
    TRANSPORT(
            R.string.text_transport,
            AmbientSound.CAR,
            AmbientSound.BUS,
            AmbientSound.TRAIN,
            AmbientSound.PLANE

    ),

    HOUSEHOLD(
            R.string.text_household,
            AmbientSound.WASHING_MACHINE,
            AmbientSound.VACUUM_CLEANER,
            AmbientSound.CLOCK,
            AmbientSound.RADIO,
            AmbientSound.HAIR_DRYER,
            AmbientSound.FAN,
            AmbientSound.SHOWER,
            AmbientSound.CAT
    ),

    WHITE_NOISE(
            R.string.text_white_noise,
            AmbientSound.WHITE_NOISE,
            AmbientSound.BROWN_NOISE,
            AmbientSound.PINK_NOISE
    ),
    LULLABIES(
            R.string.text_lullabies,
            AmbientSound.LULLABY_1,
            AmbientSound.LULLABY_2,
            AmbientSound.LULLABY_3,
            AmbientSound.LULLABY_4
    ),
    /**
     * Holds LULLABY_5 to LULLABY_8, whose soundRes values are literals rather than R.raw ids.
     * Across all six categories each AmbientSound appears exactly once.
     */
    CUSTOMS(
            R.string.custom,
            AmbientSound.LULLABY_5,
            AmbientSound.LULLABY_6,
            AmbientSound.LULLABY_7,
            AmbientSound.LULLABY_8
    );

    /// The resource ID of the category's label.
    public int labelRes;

    /// The sounds belonging to this category.
    public AmbientSound[] sounds;

    /**
     * Constructor for SoundCategory.
     * @param labelRes Resource ID of the label for the category.
     * @param sounds Array of sounds associated with the category.
     */
    SoundCategory(int labelRes, AmbientSound... sounds) {
        this.labelRes = labelRes;
        // The varargs array is kept in a public, mutable field, so a write to it changes the
        // category for every reader.
        this.sounds = sounds;
    }
}
