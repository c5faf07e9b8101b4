// Stand-in for the ad SDK's ad listener told after an adapter load.
package k4;

public interface rb0 {
    void zza();
}
