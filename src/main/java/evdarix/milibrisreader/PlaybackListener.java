package evdarix.milibrisreader;

/** Receives the lifecycle of a video player and its playback events. */
public interface PlaybackListener {
    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /** A playback event {@code state} of {@code mediaItem}, with its details. */
    void onEvent(MediaItem mediaItem, String state, String eventDetails);
}
