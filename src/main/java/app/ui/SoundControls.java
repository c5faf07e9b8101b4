package app.ui;

/**
 * Handle to the sound controls; SoundController implements it.
 */
public interface SoundControls {
}
