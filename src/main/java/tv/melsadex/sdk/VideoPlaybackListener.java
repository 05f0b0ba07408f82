package tv.melsadex.sdk;

/**
 * Told when the video of an ad plays, pauses or completes, and when its sound starts or stops.
 */
public interface VideoPlaybackListener {
    void onVideoPlay();

    void onVideoPause();

    void onVideoComplete();

    void onAudioStart();

    void onAudioStop();
}
