package overlay;

/**
 * Thrown when a web view can't be prepared for an overlay.
 */
public final class OverlayException extends Exception {

    public OverlayException(String message) {
        super(message);
    }
}
