package evdarix.milibrisreader;

/** Receives the player's state changes, one callback for each kind of change. */
public interface AnalyticsListener {
    void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

    void onPlayerError(PlaybackException playerError);

    void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition);

    void onPlayerErrorChanged(PlaybackException playerError);

    void onReleased();

    void onSourceReady();

    void onPlayerStart();

    void onPlayerPause();

    void onPlayerStop();

    void onBuffering();

    void onRepeatModeChanged();

    void onUnknownEvent();

    void onPlaybackSuppressionChanged(int value);

    void onShuffleModeChanged();

    void onVolumeChanged();

    void onSpeedChanged();

    void onAudioSessionChanged();

    void onSurfaceSizeChanged();

    void onVideoSizeChanged();

    void onCues();

    void onMetadata();
}
