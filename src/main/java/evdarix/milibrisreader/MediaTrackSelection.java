package evdarix.milibrisreader;

import java.util.List;

/**
 * A selection of tracks from one track group: which track plays now, which are excluded, and how
 * it follows playback to pick the next one.
 */
public interface MediaTrackSelection {
    boolean excludeTrack(int index, long nowMs);

    MediaTrackGroup getTrackGroup();

    int getSelectedIndex();

    void onPlayWhenReadyChanged(boolean playWhenReady);

    TrackFormat getFormat(int index);

    void enable();

    int getIndexInTrackGroup(int formatIndex);

    int evaluateQueueSize(long playbackPositionUs, List queue);

    void disable();

    int getSelectedIndexInTrackGroup();

    TrackFormat getSelectedFormat();

    int getSelectionReason();

    int length();

    boolean isTrackExcluded(int index, long nowMs);

    void onPlaybackSpeed(float playbackSpeed);

    Object getSelectionData();

    void onDiscontinuity();

    void onRebuffer();

    int indexOfTrack(int indexInTrackGroup);

    boolean shouldCancelChunkLoad(long playbackPositionUs, Chunk loadCancelable, List queue);

    int indexOfFormat(TrackFormat format);

    void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, ChunkIterator[] mediaChunkIterators);
}
