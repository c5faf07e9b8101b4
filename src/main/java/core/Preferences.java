/*
 * Reads and writes settings through the static prefs, which must be set before any get or put.
 * Each Key pairs a stored name with a default. The default's runtime type picks the getter, and
 * put picks the setter from the value's type.
 */
package core;

import android.content.SharedPreferences;

/**
 * Typed access to the app's stored settings in prefs.
 */
public class Preferences {

    public static SharedPreferences prefs;

    public static final Key<String> KEY_SOUNDS = new Key<>("sounds", "");
    public static final Key<Integer> VERSION = new Key<>("version", 0);
    public static final Key<Boolean> LEGACY_FLAG = new Key<>("legacy_flag", false);

    public static class Key<T> {
        public final String name;
        public final T defaultValue;

        public Key(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Key<T> key) {
        Object value;
        // Integer and Boolean defaults use the matching getter. Anything else is read as a String,
        // so a default of another type throws ClassCastException.
        if (key.defaultValue instanceof Integer) {
            value = prefs.getInt(key.name, (Integer) key.defaultValue);
        } else if (key.defaultValue instanceof Boolean) {
            value = prefs.getBoolean(key.name, (Boolean) key.defaultValue);
        } else {
            value = prefs.getString(key.name, (String) key.defaultValue);
        }
        return (T) value;
    }

    public static <T> void put(Key<T> key, T value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key.name, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key.name, (Boolean) value);
        } else {
            editor.putString(key.name, (String) value);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        editor.apply();
    }
}
