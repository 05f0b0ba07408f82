/*
 * Callback contract for player events. Implementers must supply onIsLoadingChanged,
 * onPlayWhenReadyChanged and onPlaybackStateChanged; every other callback has an empty default
 * body, so an implementer overrides only the events it needs.
 */
package evdarix.milibrisreader;

public interface PlayerEventListener2 {

    default void onCues(CueList cues) {}

    default void onDeviceInfoChanged(DeviceDescriptor deviceInfo) {}

    void onIsLoadingChanged(boolean isLoading);

    default void onIsPlayingChanged(boolean isPlaying) {}

    default void onMediaItemTransition(RequestConfig mediaItem, int reason) {}

    void onPlayWhenReadyChanged(boolean playWhenReady, int reason);

    default void onPlaybackParametersChanged(PlaybackSettings playbackParameters) {}

    /**
     * The state arrives as a plain int, not as a PlaybackState value, so any mapping between the
     * two is up to the implementer.
     */
    void onPlaybackStateChanged(int playbackState);

    default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

    default void onPlayerError(PlaybackError error) {}

    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    default void onPositionDiscontinuity(PlayerPosition oldPosition, PlayerPosition newPosition, int reason) {}

    default void onSeekProcessed() {}

    default void onTimelineChanged(Timeline timeline, int reason) {}

    default void onTracksChanged(TrackInfo tracks) {}

    default void onTrackSelectionChanged(TrackGroupSet trackGroups, TrackSelectionSet trackSelections) {}
}
