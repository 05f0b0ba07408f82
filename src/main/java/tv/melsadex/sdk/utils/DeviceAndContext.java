package tv.melsadex.sdk.utils;

/**
 * Holds the device information the video ad SDK gathered when it started; null until then, in
 * which case players and web views keep their default user agent.
 */
public final class DeviceAndContext {
    public static volatile DeviceInfo b;

    private DeviceAndContext() {
    }
}
