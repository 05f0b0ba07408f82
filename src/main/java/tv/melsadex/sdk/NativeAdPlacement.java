package tv.melsadex.sdk;

/**
 * A native video placement, from which ads are requested.
 */
public interface NativeAdPlacement {
    void requestAd(AdRequestSettings settings, NativeAdListener listener, VideoPlaybackListener playbackListener);

    /** Requests an ad without following its playback. */
    default void requestAd(AdRequestSettings settings, NativeAdListener listener) {
        requestAd(settings, listener, null);
    }
}
