// Stand-in for the ad SDK's ad configuration: S is its ad format.
package k4;

public class xw0 {
    public int S;
}
