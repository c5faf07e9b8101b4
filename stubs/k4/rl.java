// Stand-in for the ad SDK's flag table: only the two flags the requester reads.
package k4;

public final class rl {
    public static final ml<Boolean> g3 = new ml<>("gads:g3", false);
    public static final ml<Boolean> U0 = new ml<>("gads:U0", false);
}
