package evdarix.milibrisreader;

import android.os.Looper;

/** What a player offers its users: playback control, positions, tracks, listeners and audio settings. */
public interface PlayerControl {
    int getRepeatMode();

    int getPlaybackState();

    int getPlaybackSuppressionReason();

    int getCurrentPeriodIndex();

    Timeline getCurrentTimeline();

    Looper getApplicationLooper();

    boolean getPlayWhenReady();

    VideoSize getVideoSize();

    long getContentPosition();

    void setAudioAttributes(AudioAttributes audioAttributes);

    void seekTo(int mediaItemIndex, int periodIndex, long positionMs, boolean repeat);

    void prepare();

    TrackSelectorImpl getTrackSelector();

    void setRepeatMode(int repeatMode);

    boolean isPlaying();

    void addListener(PlayerListener listener);

    long getContentBufferedPosition();

    TrackParams getTrackSelectionParameters();

    long getCurrentPosition();

    long getDuration();

    float getVolume();

    boolean isLoading();

    void setPlayWhenReady(boolean value);

    int getCurrentMediaItemIndex();

    void removeListener(PlayerListener listener);

    void syncState();

    void prepareForRelease();

    int getNextMediaItemIndex();

    int getPreviousMediaItemIndex();

    void setTrackSelector(TrackSelectorImpl trackSelector);

    void release();

    AudioAttributeState getAudioAttributes();

    void setVolume(float volume);

    void stop();

    void setShuffleModeEnabled(boolean value);

    long getTotalBufferedDuration();

    long getSeekForwardIncrement();

    long getSeekBackIncrement();

    MediaMetadata getMediaMetadata();
}
