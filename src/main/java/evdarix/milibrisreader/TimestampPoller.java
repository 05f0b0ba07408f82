package evdarix.milibrisreader;

import android.media.AudioTrack;

/**
 * Decides how often an audio track's timestamp is sampled and whether it can be trusted.
 * States: 0 initialising, 1 timestamp seen, 2 timestamp advancing, 3 no timestamp, 4 error.
 */
public final class TimestampPoller {
    private static final long FAST_POLL_INTERVAL_US = 10_000L;
    private static final long SLOW_POLL_INTERVAL_US = 10_000_000L;
    private static final long ERROR_POLL_INTERVAL_US = 500_000L;

    public final Object audioTimestampPoller;
    public final Object listener;
    public final int sampleRate;
    public int state;
    public long initializeSystemTimeUs;
    public long sampleIntervalUs;
    public long lastTimestampSampleTimeUs;
    public long initialPositionFrames;
    public long initialSystemTimeUs;

    public TimestampPoller(AudioTrack audioTrack, Object listener, int sampleRate) {
        this.audioTimestampPoller = new AudioTimestampPoller(audioTrack);
        this.listener = listener;
        this.sampleRate = sampleRate;
        updateState(0);
    }

    public void updateState(int state) {
        this.state = state;
        switch (state) {
            case 0:
                lastTimestampSampleTimeUs = 0L;
                initialPositionFrames = -1L;
                initialSystemTimeUs = -9223372036854775807L;
                initializeSystemTimeUs = System.nanoTime() / 1000L;
                sampleIntervalUs = FAST_POLL_INTERVAL_US;
                return;
            case 1:
                sampleIntervalUs = FAST_POLL_INTERVAL_US;
                return;
            case 2:
            case 3:
                sampleIntervalUs = SLOW_POLL_INTERVAL_US;
                return;
            case 4:
                sampleIntervalUs = ERROR_POLL_INTERVAL_US;
                return;
            default:
                throw new IllegalStateException("Unknown timestamp state " + state);
        }
    }
}
