package evdarix.milibrisreader;

/** A media player: what it plays, where it stands, and the listeners told of its changes. */
public interface Player {
    Timeline getCurrentTimeline();

    int getCurrentPeriodIndex();

    /** Index of the ad group playing, or -1 while content plays. */
    int getCurrentAdGroupIndex();

    int getCurrentAdIndexInAdGroup();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    PlaybackParameters getPlaybackParameters();

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    /** Whether playback is local or on a remote device such as a cast receiver. */
    int getPlaybackType();

    void stop();

    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);
}
