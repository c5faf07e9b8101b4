package app.sound;

/**
 * Interface that defines methods for different types of sound sources, such as ambient
 * sounds or sound bubbles.
 */
public interface SoundSource
{

    /**
     * Retrieves the resource ID of the sound file.
     *
     * @return An integer representing the sound file's resource ID.
     */
    int getSoundRes();

    /**
     * Retrieves the duration value of the sound.
     *
     * @return A long representing the duration of the sound.
     */
    long getDuration();

    /**
     * Retrieves the unique key associated with the sound source.
     *
     * @return A string representing the unique identifier for the sound source.
     */
    String getKey();

}
