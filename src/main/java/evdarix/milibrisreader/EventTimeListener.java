package evdarix.milibrisreader;

/** Told the player's analytics events, each with the time it happened at. */
public interface EventTimeListener {
    void onLoadInfo(EventTimeInfo eventTime, LoadInfo loadInfo);

    void onTrackChange(EventTimeInfo eventTime, TrackChange change);

    void onPlayerEvent(EventTimeInfo eventTime, PlayerEvent event);

    void onError(EventTimeInfo eventTime, Exception error);

    void onStateInfo(EventTimeInfo eventTime, StateInfo state);

    void onVideoDimensions(EventTimeInfo eventTime, VideoDimensions dimensions);

    void onVideoSizeChanged(EventTimeInfo eventTime, int width, int height, int rotation);
}
