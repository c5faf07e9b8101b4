// Stand-in for the ad SDK's ad request and its builder; nothing is set on them here.
package ads;

public class BannerRequest {

    public BannerRequest(Builder builder) {
    }

    public static class Builder {
    }
}
