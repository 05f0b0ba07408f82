/*
 * Callback interface for player changes: playback parameters, timeline, tracks, audio, volume,
 * position, errors, loading, media transitions, play state, repeat and shuffle modes, and video,
 * surface and metadata changes. Every method has an empty default body, so an implementer
 * overrides only the events it needs and ignores the rest.
 */
package evdarix.milibrisreader;

import java.util.List;

public interface PlayerListener {

    /**
     * A new method added here with a default body keeps every existing implementer compiling.
     */
    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    default void onTimelineChanged(Timeline timeline, int reason) {}

    default void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

    default void onTrackSelectionParametersChanged(FlagSet parameters) {}

    default void onTracksChanged(Tracks tracks) {}

    default void onAudioAttributesChanged(AudioAttributes audioAttributes) {}

    default void onDeviceVolumeChanged(AudioAttributes volumeInfo) {}

    /**
     * This position callback takes PositionSnapshot, while onPositionInfoChanged takes
     * PositionInfo, so an implementer that wants both kinds must override both.
     */
    default void onPositionDiscontinuity(PositionSnapshot oldPosition, int reason) {}

    default void onEvents(Player player, SelectionFlags events) {}

    default void onCues(List cues) {}

    default void onPlayerError(PlaybackError error) {}

    default void onIsLoadingChanged(boolean isLoading) {}

    default void onMediaItemTransition(MediaEntry mediaItem, int reason) {}

    default void onIsPlayingChanged(boolean isPlaying) {}

    default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    default void onPlaybackStateChanged(int playbackState) {}

    default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

    default void onPlayerStateChanged(boolean playWhenReady, int state) {}

    default void onRepeatModeChanged(int repeatMode) {}

    default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    default void onSurfaceSizeChanged(int width, int height) {}

    default void onVolumeChanged(float volume) {}

    default void onVideoSizeChanged(VideoSize videoSize) {}

    default void onPositionInfoChanged(PositionInfo oldPosition, PositionInfo newPosition, int reason) {}

    default void onMetadataChanged(androidx.media3.common.Metadata metadata) {}
}
