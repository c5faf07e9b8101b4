package app.sound;

import com.ralvavio.adimov.vallador.R;

/**
 * AmbientSound is an enumeration that represents different ambient sounds.
 * Each sound has an associated resource ID for the sound and the UI icon,
 * a unique key identifier, and a duration value.
 */
public enum AmbientSound implements SoundSource
{

    /// Each ambient sound represents different environmental sounds.
    RAIN(
            R.raw.rain,
            R.drawable.ic_rain,
            "rain",
            3800
    ),

    FOREST(
            R.raw.forest,
            R.drawable.ic_forest,
            "forest",
            3800
    ),

    OCEAN(
            R.raw.ocean,
            R.drawable.ic_ocean,
            "ocean",
            3800
    ),

    WIND(
            R.raw.wind,
            R.drawable.ic_wind,
            "wind",
            3800
    ),

    CREEK(
            R.raw.creek,
            R.drawable.ic_creek,
            "creek",
            3800
    ),

    NIGHT(
            R.raw.night,
            R.drawable.ic_night,
            "night",
            3800
    ),
    FIRE(
            R.raw.fire,
            R.drawable.ic_fire,
            "fire",
            3800
    ),

    /**
     * HEART, CLOCK and all lullabies use duration 0. Most other sounds use 3800 and CAT uses 1500.
     * Callers of getDuration must handle all three values.
     */
    HEART(
            R.raw.heart_beat,
            R.drawable.ic_heart,
            "heart",
            0
    ),

    CAR(
            R.raw.car,
            R.drawable.ic_car,
            "car",
            3800
    ),

    BUS(
            R.raw.bus,
            R.drawable.ic_bus,
            "bus",
            3800
    ),

    TRAIN(
            R.raw.train,
            R.drawable.ic_train,
            "train",
            3800
    ),

    PLANE(
            R.raw.airplane,
            R.drawable.ic_plane,
            "plane",
            3800
    ),
    RADIO(
            R.raw.radio,
            R.drawable.ic_radio,
            "radio",
            3800
    ),
    CLOCK(
            R.raw.clock,
            R.drawable.ic_clock,
            "clock",
            0
    ),

    WASHING_MACHINE(
            R.raw.washing_machine,
            R.drawable.ic_washing_machine,
            "washing_machine",
            3800
    ),
    VACUUM_CLEANER(
            R.raw.vacuum_cleaner,
            R.drawable.ic_vacuum_cleaner,
            "vacuum_cleaner",
            3800
    ),
    HAIR_DRYER(
            R.raw.hair_dryer,
            R.drawable.ic_hair_dryer,
            "hair_dryer",
            3800
    ),
    SHOWER(
            R.raw.shower,
            R.drawable.ic_shower,
            "shower",
            3800
    ),
    FAN(
            R.raw.fan,
            R.drawable.ic_fan,
            "fan",
            3800
    ),
    /**
     * The key "cat_purring" differs from the constant name, so findByKey("cat") returns null.
     */
    CAT(
            R.raw.cat_purring,
            R.drawable.ic_cat,
            "cat_purring",
            1500
    ),
    WHITE_NOISE(
            R.raw.white_noise,
            R.drawable.ic_white_noise,
            "white_noise",
            3800
    ),
    BROWN_NOISE(
            R.raw.brown_noise,
            R.drawable.ic_brown_noise,
            "brown_noise",
            3800
    ),
    PINK_NOISE(
            R.raw.pink_noise,
            R.drawable.ic_pink_noise,
            "pink_noise",
            3800
    ),
    LULLABY_1(
            R.raw.lullaby_1,
            R.drawable.ic_lullaby_1,
            "lullaby_1",
            0
    ),
    LULLABY_2(
            R.raw.lullaby_2,
            R.drawable.ic_lullaby_2,
            "lullaby_2",
            0
    ),

    LULLABY_3(
            R.raw.lullaby_3,
            R.drawable.ic_lullaby_3,
            "lullaby_3",
            0
    ),
    LULLABY_4(
            R.raw.lullaby_4,
            R.drawable.ic_lullaby_4,
            "lullaby_4",
            0
    ),
    /**
     * LULLABY_5 to LULLABY_8 hold the literals 1 to 4 in soundRes rather than R.raw ids. This is
     * the same number space as SoundBubble.SHH_4's 5. They are the only sounds here whose soundRes
     * is not a resource reference.
     */
    LULLABY_5(
             1,
            R.drawable.ic_lullaby_5,
            "lullaby_5",
            0
    ),
    LULLABY_6(
            2,
            R.drawable.ic_lullaby_6,
            "lullaby_6",
            0
    ),
    LULLABY_7(
            3,
            R.drawable.ic_lullaby_7,
            "lullaby_7",
            0
    ),
    LULLABY_8(
            4,
            R.drawable.ic_lullaby_8,
            "lullaby_8",
            0
    );

    /**
     * Finds an AmbientSound by its key.
     * <p>
     * This method iterates over all AmbientSound values and returns the one with the matching key.
     * </p>
     *
     * @param key The key of the sound to be found.
     * @return The AmbientSound matching the key, or null if not found.
     */
    public static AmbientSound findByKey(String key) {
        // Keys are distinct, so at most one sound matches. With duplicates the later constant
        // would win, since the loop never breaks. A null key matches nothing and yields null.
        AmbientSound result = null;

        /// Iterate over all ambient sounds to find the one with the matching key.
        for (AmbientSound sound : values()) {
            if (sound.key.equals(key))
                result = sound;
        }
        return result;
    }

    /// The resource ID of the audio file for the sound.
    public int soundRes;

    /// The resource ID of the icon or image associated with the sound.
    public int iconRes;

    /// A unique key identifier for the sound.
    public String key;

    /// The duration value of the sound.
    public long duration;

    /**
     * Constructor to initialize an AmbientSound with a given resource, icon, key, and duration.
     *
     * @param soundRes The resource ID of the sound file.
     * @param iconRes The resource ID of the icon or image representing this sound.
     * @param key A unique key for identifying the sound.
     * @param duration The duration value of the sound.
     */
    AmbientSound(int soundRes, int iconRes, String key, long duration) {
        this.iconRes = iconRes;
        this.soundRes = soundRes;
        this.key = key;
        this.duration = duration;
    }

    /**
     * May return 1 to 4 for the custom lullabies, so callers cannot assume a valid R.raw id.
     */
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
