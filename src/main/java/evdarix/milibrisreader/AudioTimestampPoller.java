package evdarix.milibrisreader;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

/**
 * Reads an audio track's timestamps and keeps its frame position across the track's 32-bit
 * position wrapping and resets.
 */
public final class AudioTimestampPoller {
    public final AudioTrack audioTrack;
    public final AudioTimestamp audioTimestamp = new AudioTimestamp();
    public long lastRawPositionFrames;
    public long accumulatedRawPositionFrames;
    public long rawPositionWrapCount;
    public long positionFrames;
    public boolean expectPositionReset;

    public AudioTimestampPoller(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
    }
}
