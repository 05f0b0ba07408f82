package tv.melsadex.sdk;

/**
 * An in-read video placement, from which ads are requested.
 */
public interface InReadAdPlacement {
    void requestAd(AdRequestSettings settings, InReadAdModelListener listener, VideoPlaybackListener playbackListener);
}
