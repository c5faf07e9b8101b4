/*
 * Shared singleton listener whose onEvent body is empty, so every event is ignored.
 */
package app.vallador.handlers;

public final class ActivityResultListener implements l3.EventListener {
    public static final ActivityResultListener INSTANCE = new ActivityResultListener();

    @Override
    public final void onEvent(l3.Event status) {
    }
}
