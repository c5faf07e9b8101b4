// Stand-in for the ad SDK's client singleton: d is the one instance, c its flag values; a(flag)
// reads a flag, falling back to the flag's default.
package k4;

import java.util.HashMap;
import java.util.Map;

public final class gi {
    public static final gi d = new gi();

    public final Flags c = new Flags();

    public static final class Flags {
        public final Map<String, Object> values = new HashMap<>();

        @SuppressWarnings("unchecked")
        public synchronized <T> T a(ml<T> flag) {
            return values.containsKey(flag.a) ? (T) values.get(flag.a) : flag.b;
        }
    }
}
