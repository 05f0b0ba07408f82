/*
 * A playback source bounded by start and end times in milliseconds, with seeking and updates from
 * progress snapshots.
 */
package evdarix.milibrisreader;

public interface TimedPlaybackSource {
    long getEndMs();

    long getStartMs();

    boolean isPlaying();

    void seekTo(long positionMs);

    boolean update(ProgressSnapshot progressSnapshot);
}
