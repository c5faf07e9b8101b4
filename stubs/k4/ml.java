// Stand-in for the ad SDK's flag: a its key, b its value when nothing else is set.
package k4;

public class ml<T> {
    public final String a;
    public final T b;

    public ml(String key, T defaultValue) {
        this.a = key;
        this.b = defaultValue;
    }
}
