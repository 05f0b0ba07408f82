package evdarix.milibrisreader;

/**
 * The ad partner SDK's version and the app key it was registered with, for its metrics.
 */
public final class ApsSdkInfo {
    public final String sdkVersion;
    public final String appKey;

    public ApsSdkInfo(String sdkVersion, String appKey) {
        this.sdkVersion = sdkVersion;
        this.appKey = appKey;
    }
}
