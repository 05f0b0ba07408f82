package evdarix.milibrisreader;

import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Method;

/**
 * Wrapper around an {@link AudioTrack} that allows querying of the playback position.
 */
public final class AudioPositionTracker {

    public final CrossLinkCallback listener;
    public final long[] positionSamples;
    public AudioTrack audioTrack;

    public int playbackSpeed;
    public long pausedRealtime;
    public long basePositionOffset;

    public long lastSystemTime;
    public long lastRawPosition;
    public long lastRawTime;

    public boolean needsHeadCorrection;
    public long stalledPositionOffset;
    public long lastPlaybackHeadPosition;
    public long playheadWrapCount;

    public long maxPosition;
    public long lastStartTime;
    public boolean hasData;
    public Method getLatencyMethod;
    public long lastLatency;

    public long playheadOffset;
    public int channelCount;
    public long lastUpdateTime;
    public long lastSampleTime;
    public int errorCount;

    public TimestampPoller timestampPoller;
    public boolean stalled;
    public boolean resetPending;
    public boolean forceReset;
    public int frameSize;

    public float volume;

    /**
     * Creates a new audio track position tracker.
     *
     * @param listener A listener for position tracking events.
     */
    public AudioPositionTracker(CrossLinkCallback listener) {
        this.listener = listener;
        // getLatency is looked up by reflection only on API 18 and above. It stays null if the
        // lookup fails.
        if (androidx.media3.common.util.Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                getLatencyMethod =
                        AudioTrack.class.getMethod("getLatency", (Class<?>[]) null);
            } catch (NoSuchMethodException e) {
                // The method may be missing. Do nothing.
            }
        }
        positionSamples = new long[10];
    }

    public ClockSource clock;
    public int nextPlayheadOffsetIndex;
    public int playheadOffsetCount;
    public long lastPlayheadSampleTimeUs;
    public long lastLatencySampleTimeUs;
    public long bufferSizeUs;
    public boolean isOutputPcm;
    public float speed = 1.0f;
    public long lastSystemTimeUs = -9223372036854775807L;
    public long lastPositionUs;
    public long reportedPositionUs;
    public boolean hasEndOfStream;

    /**
     * Creates a tracker for an output's track: the sample rate is read from the track, and for PCM
     * the buffer duration comes from the buffer size and frame size.
     */
    public AudioPositionTracker(Object listener, ClockSource clock, AudioTrack audioTrack, int encoding, int outputFrameSize, int bufferSize) {
        this((CrossLinkCallback) null);
        this.clock = clock;
        this.audioTrack = audioTrack;
        this.frameSize = outputFrameSize;
        this.playbackSpeed = audioTrack.getSampleRate();
        this.timestampPoller = new TimestampPoller(audioTrack, listener, playbackSpeed);
        // AC-3 and E-AC-3 passthrough heads read zero when paused on releases before API 23.
        this.needsHeadCorrection = androidx.media3.common.util.Util.SDK_INT < Build.VERSION_CODES.M && (encoding == 5 || encoding == 6);
        this.isOutputPcm = AudioUtil.isEncodingLinearPcm(encoding);
        this.bufferSizeUs = isOutputPcm ? AudioUtil.framesToDurationUs(playbackSpeed, bufferSize / outputFrameSize) : -9223372036854775807L;
        this.pausedRealtime = -9223372036854775807L;
        this.stallStartTime = -9223372036854775807L;
    }

    /**
     * Position from the playhead: read from the track until offsets are sampled, then from the
     * system time and the smoothed offset; less the latency, never below 0.
     */
    public final long getPositionFromPlayheadUs(long nowUs) {
        long positionUs = playheadOffsetCount == 0
                ? AudioUtil.framesToDurationUs(playbackSpeed, getCurrentPosition())
                : AudioUtil.toMediaDuration(nowUs + playheadOffset, speed);
        return Math.max(0L, positionUs - lastLatency);
    }

    /** Records the latest position handed out; it only moves forward while data plays. */
    public final void updatePosition(long positionUs) {
        if (positionUs > reportedPositionUs) {
            reportedPositionUs = positionUs;
            hasData = true;
        }
    }

    public long lastUnderrunTime;
    public int underrunCount;


    public long stallStartTime;


    /**
     * Returns whether the current playback position has not yet reached {@code positionUs}, or the
     * track is paused with its head reading zero.
     */
    public final boolean isBehindPosition(long positionUs) {
        // getCurrentPosition updates lastPlaybackHeadPosition and the wrap count, so each call
        // here may change tracker state.
        if (positionUs <= getCurrentPosition()) {
            if (needsHeadCorrection) {
                AudioTrack track = audioTrack;
                track.getClass();
                if (track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED && getCurrentPosition() == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    /** Returns the playback head position in frames, extended past the 32-bit wraparound. */
    public final long getCurrentPosition() {
        AudioTrack track = audioTrack;
        // Throws NullPointerException if audioTrack has not been set, so a track must be assigned
        // before any position query.
        track.getClass();
        // A value other than the -9223372036854775807 sentinel switches to extrapolation: the
        // position is computed from the clock instead of being read from the track. pausedRealtime
        // is in microseconds, because elapsedRealtime() is in milliseconds and is multiplied by
        // 1000 here.
        if (pausedRealtime != -9223372036854775807L) {
            long elapsedSinceNowMs =
                    SystemClock.elapsedRealtime() * 1000L - pausedRealtime;
            // Scales microseconds to frames. For example, 500000 µs at a playbackSpeed of 44100
            // gives 500000 * 44100 / 1000000 = 22050. The result is capped at maxPosition.
            elapsedSinceNowMs = (elapsedSinceNowMs * playbackSpeed) / 1000000L;
            return Math.min(maxPosition, basePositionOffset + elapsedSinceNowMs);
        }

        int state = track.getPlayState();
        if (state == AudioTrack.PLAYSTATE_STOPPED) {
            // The audio track hasn't been started.
            return 0L;
        }

        // getPlaybackHeadPosition returns a signed int, so the mask reads it as unsigned 32-bit.
        // For example, -2 becomes 4294967294.
        long rawPlaybackHeadPosition = 0xFFFFFFFFL & track.getPlaybackHeadPosition();
        if (needsHeadCorrection) {
            // When the head reads zero while paused, adjust by the last playback head position.
            if (state == AudioTrack.PLAYSTATE_PAUSED && rawPlaybackHeadPosition == 0) {
                stalledPositionOffset = lastPlaybackHeadPosition;
            }
            rawPlaybackHeadPosition += stalledPositionOffset;
        }
        // stallStartTime holds the moment the head first read zero while playing. It is reset to
        // the sentinel as soon as the head reads anything else.
        if (androidx.media3.common.util.Util.SDK_INT <= Build.VERSION_CODES.Q) {
            if (rawPlaybackHeadPosition == 0 && lastPlaybackHeadPosition > 0 && state == AudioTrack.PLAYSTATE_PLAYING) {
                // The head is stuck at zero while playing: return the old playback head position
                // and remember when the stall started.
                if (stallStartTime == -9223372036854775807L) {
                    stallStartTime = SystemClock.elapsedRealtime();
                }
                return lastPlaybackHeadPosition;
            } else {
                stallStartTime = -9223372036854775807L;
            }
        }
        // Any backward step counts as exactly one wrap. The zero-while-playing case above returns
        // early on API 29 and below, so that case never counts as a wrap there.
        if (lastPlaybackHeadPosition > rawPlaybackHeadPosition) {
            // The playback head position has wrapped around.
            playheadWrapCount++;
        }
        lastPlaybackHeadPosition = rawPlaybackHeadPosition;
        // Each wrap adds 2^32. For example, one wrap with a raw reading of 100 gives 100 +
        // 4294967296 = 4294967396.
        return rawPlaybackHeadPosition + (playheadWrapCount << 32);
    }

}
