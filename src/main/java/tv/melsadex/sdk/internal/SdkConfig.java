package tv.melsadex.sdk.internal;

/**
 * Settings of the recommendations SDK, one instance shared by the state holder and the request
 * manager.
 */
public final class SdkConfig {
    /** Whether requests ask for test recommendations. */
    public volatile boolean testMode;
    /** Whether requests ask for test real-time-bidding recommendations. */
    public volatile boolean testRtb;
}
