/*
 * Wraps text in a new StringBuilder that starts with its characters.
 */
package app.text;

public class TextUtil {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
