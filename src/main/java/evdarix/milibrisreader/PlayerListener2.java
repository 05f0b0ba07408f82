package evdarix.milibrisreader;

import androidx.media3.common.Metadata;

/** Listener of a player's media events; each method has a default that ignores the event. */
public interface PlayerListener2 {
    default void onMediaMetadataChanged(MediaMetadata5 mediaMetadata) {
    }

    default void onCues(CueGroup cueGroup) {
    }

    default void onMetadata(Metadata metadata) {
    }

    default void onVideoSizeChanged(VideoSize2 videoSize) {
    }
}
