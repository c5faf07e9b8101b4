package app.sound;

/**
 * Interface defining the basic operations for playing sounds.
 * <p>
 * This interface declares methods for controlling sound playback,
 * including starting and stopping it.
 */

public interface SoundPlayer {

    /**
     * Sets a timer for the sound playback.
     *
     * @param duration The length of the timer.
     */
    void setTimer(long duration);

    /**
     * Releases the resources used by the sound player.
     */
    void release();

    /**
     * Retrieves the current volume level of the sound player.
     *
     * @return The current volume level.
     */
    int getVolume();

    /**
     * Starts the sound playback.
     */
    void start();

    /**
     * Stops the sound playback.
     */
    void stop();
}
