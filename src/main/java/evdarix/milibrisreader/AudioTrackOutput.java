/*
 * Wraps one Android AudioTrack for playback. write pushes buffers and keeps the counters that
 * getWrittenFrames reads. getCurrentPositionUs turns the track's playhead, its reported latency
 * and AudioTimestamp readings into a smoothed media position. That position state lives in the
 * AudioPositionTracker and its TimestampPoller, and every call while playing updates it, so
 * calling regularly keeps the estimate current. Offload, log-session and routing features are used
 * only on API levels that have them, and the routing listener is attached only when a callback is
 * given.
 */
package evdarix.milibrisreader;

import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.os.Build;
import android.os.Handler;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledExecutorService;

public final class AudioTrackOutput {
    public static ScheduledExecutorService scheduler;
    public static int activeCount;
    public static final Object lock = new Object();
    public boolean released;
    /**
     * Bytes accepted by the track for linear PCM, partial writes included; getWrittenFrames rounds
     * this up to whole frames.
     */
    public long writtenPcmBytes;
    /**
     * Encoded frames, advanced only after a complete write, by frameSize times the access-unit
     * count.
     */
    public long writtenEncodedFrames;
    /**
     * Last presentation time passed to a tunneling write, reused when a caller passes
     * Long.MIN_VALUE.
     */
    public long writeTimestamp;
    /**
     * Frames per encoded buffer, measured from the first non-PCM buffer and kept once nonzero.
     */
    public int frameSize;
    /**
     * Underrun count seen at the last owner-thread write; a rise above it triggers one event.
     */
    public int lastUnderrunCount;
    public final AudioTrack audioTrack;
    public final AudioTrackConfig config;
    public final TypedWrapper callback;
    /** The position session whose events count; no file sets it. */
    public TrackSession activeSession;
    /**
     * Holds the thread that built this output; write checks underruns only when called on that
     * thread.
     */
    public final PlayerListenerSet threadLock;
    /**
     * Holds the constructor's linear-PCM check; when true, written data is counted in bytes rather
     * than in encoded frames.
     */
    public final boolean isOffload;
    /**
     * Bytes per PCM frame, channel count times bytes per sample, or -1 for non-PCM encodings.
     */
    public final int outputFrameSize;
    public final AudioPositionTracker positionTracker;
    public AudioRoutingObserver routingListener;
    /**
     * Created only when the track already plays offloaded at construction; null otherwise.
     */
    public final AudioTrackCallbackHolder offloadHelper;

    /**
     * The thread running this constructor becomes the owner thread that write compares against for
     * underrun reporting.
     */
    public AudioTrackOutput(AudioTrack audioTrack, AudioTrackConfig config, TypedWrapper typedWrapper, ClockSource clock) {
        this.audioTrack = audioTrack;
        this.config = config;
        this.callback = typedWrapper;
        this.threadLock = new PlayerListenerSet(Thread.currentThread(), 2);
        int encoding = config.encoding;
        boolean linearPcm = AudioUtil.isEncodingLinearPcm(encoding);
        this.isOffload = linearPcm;
        // The channel count is the number of set bits in the mask. Example: a stereo mask has two
        // bits, so at 2 bytes per sample a frame is 4 bytes.
        this.outputFrameSize = linearPcm ? Integer.bitCount(config.channelMask) * AudioUtil.getBytesPerSample(encoding) : -1;
        this.positionTracker = new AudioPositionTracker(new PositionListener(this), clock, audioTrack, config.encoding, this.outputFrameSize, config.bufferSize);
        Handler handler;
        // Routing changes are observed only when a callback exists; the listener runs on the
        // handler from AudioUtil.createHandler.
        if (typedWrapper != null) {
            AudioRoutingObserver routingOwner = new AudioRoutingObserver();
            routingOwner.audioTrack = audioTrack;
            routingOwner.callback = typedWrapper;
            handler = AudioUtil.createHandler(null);
            routingOwner.handler = handler;
            RoutingChangeListener routingChangeListener = new RoutingChangeListener(routingOwner);
            routingOwner.listener = routingChangeListener;
            audioTrack.addOnRoutingChangedListener(routingChangeListener, handler);
            this.routingListener = routingOwner;
        }
        // Runs after audioTrack is assigned, because isOffloaded reads it.
        this.offloadHelper = isOffloaded() ? new AudioTrackCallbackHolder(this) : null;
    }

    /**
     * Refreshes the tracker's samples only while the track plays. It then extrapolates from a
     * stable AudioTimestamp if the poller has one and otherwise uses the averaged playhead. Each
     * call may change tracker and poller state.
     */
    public final long getCurrentPositionUs() {
        AudioPositionTracker tracker = this.positionTracker;
        ClockSource clock = tracker.clock;
        TimestampPoller poller = tracker.timestampPoller;
        AudioTrack track = tracker.audioTrack;
        sample:
        {
            // 3 is AudioTrack.PLAYSTATE_PLAYING. In any other state the sampling block is skipped,
            // and break sample leaves it early.
            if (track.getPlayState() == 3) {
                long[] offsets = tracker.positionSamples;
                clock.getClass();
                long nowUs = System.nanoTime() / 1000L;
                // Refresh the smoothed playhead offset at most every 30 ms.
                if (nowUs - tracker.lastPlayheadSampleTimeUs >= 30000L) {
                    long headFrames = tracker.getCurrentPosition();
                    long headUs = AudioUtil.framesToDurationUs(tracker.playbackSpeed, headFrames);
                    // A zero playhead gives no usable offset yet, so sampling stops for this call.
                    if (headUs == 0L) {
                        break sample;
                    }
                    // Stores the head position, converted at the tracker speed, minus the current
                    // time. The ten slots form a ring, and the count stops growing at ten.
                    offsets[tracker.nextPlayheadOffsetIndex] = AudioUtil.toPlayoutDuration(headUs, tracker.speed) - nowUs;
                    tracker.nextPlayheadOffsetIndex = (tracker.nextPlayheadOffsetIndex + 1) % 10;
                    int count = tracker.playheadOffsetCount;
                    if (count < 10) {
                        tracker.playheadOffsetCount = count + 1;
                    }
                    tracker.lastPlayheadSampleTimeUs = nowUs;
                    tracker.playheadOffset = 0L;
                    // Averages the filled slots by dividing each one by the count before adding.
                    // Example: offsets 30, 60 and 90 give 10 + 20 + 30 = 60.
                    int index = 0;
                    while (true) {
                        int total = tracker.playheadOffsetCount;
                        if (index >= total) {
                            break;
                        }
                        long sum = tracker.playheadOffset;
                        tracker.playheadOffset = offsets[index] / total + sum;
                        index++;
                    }
                }
                long previousLatencyUs = tracker.lastLatency;
                if (tracker.isOutputPcm) {
                    Method method = tracker.getLatencyMethod;
                    // Latency is read through the reflected method at most once per 500 ms, and
                    // only for PCM output.
                    if (method != null && nowUs - tracker.lastLatencySampleTimeUs >= 500000L) {
                        try {
                            Integer latencyMs = (Integer) method.invoke(track, null);
                            String deviceInfo = AudioUtil.DEVICE_INFO;
                            // Converts milliseconds to microseconds and subtracts the buffer's own
                            // duration. Example: 150 ms with a 100000 us buffer gives 50000 us;
                            // negative results clamp to 0.
                            tracker.lastLatency = latencyMs.intValue() * 1000L - tracker.bufferSizeUs;
                            long max = Math.max(tracker.lastLatency, 0L);
                            tracker.lastLatency = max;
                            if (max > 10000000L) {
                                PlayerLog.log("AudioTrackAudioOutput", "Ignoring impossibly large audio latency: " + max);
                                tracker.lastLatency = 0L;
                            }
                        } catch (Exception e) {
                            // A failing reflective call disables latency reads for the rest of
                            // this tracker's life.
                            tracker.getLatencyMethod = null;
                        }
                        tracker.lastLatencySampleTimeUs = nowUs;
                    }
                }
                // A latency change forces a timestamp poll now, whatever the poll interval.
                boolean latencyChanged = previousLatencyUs != tracker.lastLatency;
                float speed = tracker.speed;
                long fallbackPositionUs = tracker.getPositionFromPlayheadUs(nowUs);
                AudioTimestampPoller timestampPoller = (AudioTimestampPoller) poller.audioTimestampPoller;
                int sampleRate = poller.sampleRate;
                if (latencyChanged || nowUs - poller.lastTimestampSampleTimeUs >= poller.sampleIntervalUs) {
                    poller.lastTimestampSampleTimeUs = nowUs;
                    AudioTrack pollerTrack = timestampPoller.audioTrack;
                    AudioTimestamp audioTimestamp = timestampPoller.audioTimestamp;
                    boolean hasTimestamp = pollerTrack.getTimestamp(audioTimestamp);
                    if (hasTimestamp) {
                        long framePosition = audioTimestamp.framePosition;
                        long lastRawPosition = timestampPoller.lastRawPositionFrames;
                        // The raw frame position went back: either an expected reset or a 32-bit wrap.
                        if (lastRawPosition > framePosition) {
                            if (timestampPoller.expectPositionReset) {
                                timestampPoller.accumulatedRawPositionFrames += lastRawPosition;
                                timestampPoller.expectPositionReset = false;
                            } else {
                                timestampPoller.rawPositionWrapCount += 1L;
                            }
                        }
                        timestampPoller.lastRawPositionFrames = framePosition;
                        // Example: raw position 100 after one wrap and no resets gives 100 +
                        // 4294967296.
                        timestampPoller.positionFrames = framePosition + timestampPoller.accumulatedRawPositionFrames + (timestampPoller.rawPositionWrapCount << 32);
                    }
                    if (hasTimestamp) {
                        PositionListener listener = (PositionListener) poller.listener;
                        long timestampSystemTimeUs = audioTimestamp.nanoTime / 1000L;
                        long positionFrames = timestampPoller.positionFrames;
                        long pollerSystemTimeUs = timestampPoller.audioTimestamp.nanoTime / 1000L;
                        long timestampPositionUs = AudioUtil.framesToDurationUs(sampleRate, positionFrames);
                        // Projects the timestamp forward to now at the playback speed, so it can
                        // be compared with the playhead estimate.
                        long expectedPositionUs = AudioUtil.toMediaDuration(nowUs - pollerSystemTimeUs, speed) + timestampPositionUs;
                        // A timestamp more than 5 s off the system clock, or projected more than 5
                        // s from the playhead estimate, is logged and moves the poller to state 4.
                        // A sane timestamp brings it back from 4 to 0.
                        if (Math.abs(timestampSystemTimeUs - nowUs) > 5000000L) {
                            long loggedFrames = timestampPoller.positionFrames;
                            listener.getClass();
                            StringBuilder builder = new StringBuilder("Spurious audio timestamp (system clock mismatch): ");
                            builder.append(loggedFrames);
                            builder.append(", ");
                            builder.append(timestampSystemTimeUs);
                            StringUtils.appendSurrounded(builder, ", ", nowUs, ", ");
                            PlayerLog.log("AudioTrackAudioOutput",
                                    builder.append(fallbackPositionUs).append(", ").append(((AudioTrackOutput) listener.output).getWrittenFrames()).toString());
                            poller.updateState(4);
                        } else if (Math.abs(expectedPositionUs - fallbackPositionUs) > 5000000L) {
                            long loggedFrames = timestampPoller.positionFrames;
                            listener.getClass();
                            StringBuilder builder = new StringBuilder("Spurious audio timestamp (frame position mismatch): ");
                            builder.append(loggedFrames);
                            builder.append(", ");
                            builder.append(timestampSystemTimeUs);
                            StringUtils.appendSurrounded(builder, ", ", nowUs, ", ");
                            PlayerLog.log("AudioTrackAudioOutput",
                                    builder.append(fallbackPositionUs).append(", ").append(((AudioTrackOutput) listener.output).getWrittenFrames()).toString());
                            poller.updateState(4);
                        } else if (poller.state == 4) {
                            poller.updateState(0);
                        }
                    }
                    // Transitions depend on whether this poll got a timestamp. 0 goes to 1 on a
                    // timestamp not older than the initialize time, or to 3 after 500 ms without
                    // one. 1 goes to 2 when a newer timestamp agrees with the first, to 3 after 2
                    // s, or to 0 when none comes. 2 returns to 0 on losing the timestamp, 3 on
                    // regaining one.
                    int state = poller.state;
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                if (state != 3) {
                                    if (state != 4) {
                                        StateChecks.fail();
                                        return 0L;
                                    }
                                } else if (hasTimestamp) {
                                    poller.updateState(0);
                                }
                            } else if (!hasTimestamp) {
                                poller.updateState(0);
                            }
                        } else if (hasTimestamp) {
                            long currentFrames = timestampPoller.positionFrames;
                            long initialFrames = poller.initialPositionFrames;
                            // Stability needs movement past the first reference frame; both
                            // timestamps are projected to now and compared.
                            if (currentFrames > initialFrames) {
                                long initialSystemTimeUs = poller.initialSystemTimeUs;
                                long initialPositionUs = AudioUtil.framesToDurationUs(sampleRate, initialFrames);
                                long projectedInitialUs = AudioUtil.toMediaDuration(nowUs - initialSystemTimeUs, speed) + initialPositionUs;
                                long latestFrames = timestampPoller.positionFrames;
                                long latestSystemTimeUs = timestampPoller.audioTimestamp.nanoTime / 1000L;
                                long latestPositionUs = AudioUtil.framesToDurationUs(sampleRate, latestFrames);
                                // Both timestamps agree within 1 ms: the timestamp is considered stable.
                                if (Math.abs(AudioUtil.toMediaDuration(nowUs - latestSystemTimeUs, speed) + latestPositionUs - projectedInitialUs) < 1000L) {
                                    poller.updateState(2);
                                    break sample;
                                }
                            }
                            if (nowUs - poller.initializeSystemTimeUs > 2000000L) {
                                poller.updateState(3);
                            } else {
                                // Otherwise the latest timestamp becomes the reference for the
                                // next comparison.
                                poller.initialPositionFrames = timestampPoller.positionFrames;
                                poller.initialSystemTimeUs = audioTimestamp.nanoTime / 1000L;
                            }
                        } else {
                            poller.updateState(0);
                        }
                    } else if (hasTimestamp) {
                        long nanoTime = audioTimestamp.nanoTime;
                        // Timestamps taken before initializeSystemTimeUs are ignored.
                        if (nanoTime / 1000L >= poller.initializeSystemTimeUs) {
                            poller.initialPositionFrames = timestampPoller.positionFrames;
                            poller.initialSystemTimeUs = nanoTime / 1000L;
                            poller.updateState(1);
                        }
                    } else if (nowUs - poller.initializeSystemTimeUs > 500000L) {
                        poller.updateState(3);
                    }
                }
            }
        }
        clock.getClass();
        long nowUs = System.nanoTime() / 1000L;
        // State 2 is the only state that takes the timestamp path.
        boolean hasStableTimestamp = poller.state == 2;
        long positionUs;
        if (hasStableTimestamp) {
            float speed = tracker.speed;
            AudioTimestampPoller timestampPoller = (AudioTimestampPoller) poller.audioTimestampPoller;
            long positionFrames = timestampPoller.positionFrames;
            long systemTimeUs = timestampPoller.audioTimestamp.nanoTime / 1000L;
            long timestampPositionUs = AudioUtil.framesToDurationUs(poller.sampleRate, positionFrames);
            positionUs = AudioUtil.toMediaDuration(nowUs - systemTimeUs, speed) + timestampPositionUs;
        } else {
            positionUs = tracker.getPositionFromPlayheadUs(nowUs);
        }
        int playState = track.getPlayState();
        if (playState == 3) {
            if (!hasStableTimestamp) {
                int state = poller.state;
                // Without a stable timestamp, the tracker is updated only once the poller has left
                // states 0 and 1.
                if (state != 0 && state != 1) {
                    tracker.updatePosition(positionUs);
                }
            } else {
                tracker.updatePosition(positionUs);
            }
            long lastSystemTimeUs = tracker.lastSystemTimeUs;
            // -9223372036854775807L marks an unset time.
            if (lastSystemTimeUs != -9223372036854775807L) {
                long positionDeltaUs = positionUs - tracker.lastPositionUs;
                long elapsedMediaUs = AudioUtil.toMediaDuration(nowUs - lastSystemTimeUs, tracker.speed);
                long expectedUs = tracker.lastPositionUs + elapsedMediaUs;
                // A zero change, or a deviation of 1 s or more, is returned without clamping.
                long abs = Math.abs(expectedUs - positionUs);
                // Keep a small deviation within 10% of the elapsed time to avoid jumps.
                if (positionDeltaUs != 0L && abs < 1000000L) {
                    // Example: 20000 us of media time since the last call gives a 2000 us
                    // tolerance, so a reading of 1025000 against 1020000 expected becomes 1022000.
                    long tolerance = elapsedMediaUs * 10L / 100L;
                    positionUs = AudioUtil.constrainValue(positionUs, expectedUs - tolerance, expectedUs + tolerance);
                }
            }
            // Stored after clamping, so the next call measures from the value actually returned.
            tracker.lastSystemTimeUs = nowUs;
            tracker.lastPositionUs = positionUs;
        } else if (playState == 1) {
            tracker.updatePosition(positionUs);
        }
        return positionUs;
    }

    /**
     * For PCM, rounds bytes up to whole frames: 10 bytes of 4-byte frames give (10 + 3) / 4 = 3.
     * Otherwise returns the encoded-frame count from complete writes.
     */
    public final long getWrittenFrames() {
        if (this.isOffload) {
            long written = this.writtenPcmBytes;
            long frameBytes = this.outputFrameSize;
            String deviceInfo = AudioUtil.DEVICE_INFO;
            return ((written + frameBytes) - 1) / frameBytes;
        }
        return this.writtenEncodedFrames;
    }

    /**
     * Offloaded playback exists from API 29 (Q); earlier versions always report false.
     */
    public final boolean isOffloaded() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this.audioTrack.isOffloadedPlayback();
    }

    public final void setOffloadDelayPadding(int delayInFrames, int paddingInFrames) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        this.audioTrack.setOffloadDelayPadding(delayInFrames, paddingInFrames);
    }

    /**
     * Acts only while the track plays. Setting expectPositionReset makes the next backward jump of
     * the raw frame position count as a reset added to the accumulated frames, not as a 32-bit
     * wrap.
     */
    public final void setOffloadEndOfStream() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        if (this.audioTrack.getPlayState() == 3) {
            this.audioTrack.setOffloadEndOfStream();
            AudioPositionTracker tracker = this.positionTracker;
            tracker.hasEndOfStream = true;
            ((AudioTimestampPoller) tracker.timestampPoller.audioTimestampPoller).expectPositionReset = true;
        }
    }

    /**
     * Needs API 31 (S); the default session ID is never set on the track.
     */
    public final void setLogSessionId(PlayerIdentity playerIdentity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        LogSessionId sessionId = playerIdentity.getLogSessionId();
        LogSessionId none = LogSessionIds.defaultSessionId();
        if (!sessionId.equals(none)) {
            this.audioTrack.setLogSessionId(sessionId);
        }
    }

    /**
     * Writes in non-blocking mode (1), so the track may take fewer bytes than remain. Returns true
     * only when the whole buffer was taken. A negative result throws AudioWriteException carrying
     * the code and whether it is recoverable.
     */
    public final boolean write(int accessUnitCount, long presentationTimeUs, ByteBuffer buffer) {
        try {
            AudioTrackConfig config = this.config;
            boolean linearPcm = this.isOffload;
            // Measured once from the first encoded buffer; if that gives 0, the next write
            // measures again.
            if (!linearPcm && frameSize == 0) {
                frameSize = EncodedAudioUtil.getFramesPerBuffer(buffer, config.encoding);
            }
            PlayerListenerSet dispatcher = this.threadLock;
            dispatcher.getClass();
            Thread thread = Thread.currentThread();
            Thread ownerThread = (Thread) dispatcher.thread;
            AudioTrack track = this.audioTrack;
            boolean result = false;
            // Underruns are checked only on the owner thread; a rise since the last check sends
            // one ControlCommand(5) event.
            if (thread == ownerThread) {
                getWrittenFrames();
                int underrunCount = track.getUnderrunCount();
                boolean underrun = underrunCount > lastUnderrunCount;
                lastUnderrunCount = underrunCount;
                if (underrun) {
                    dispatcher.sendEvent(-1, new ControlCommand(5));
                }
            }
            int remaining = buffer.remaining();
            int written;
            if (config.isTunneling) {
                // Long.MIN_VALUE repeats the last tunneling timestamp; the track takes
                // nanoseconds, hence the multiply by 1000.
                if (presentationTimeUs == Long.MIN_VALUE) {
                    presentationTimeUs = this.writeTimestamp;
                } else {
                    this.writeTimestamp = presentationTimeUs;
                }
                written = track.write(buffer, buffer.remaining(), 1, presentationTimeUs * 1000L);
            } else {
                written = track.write(buffer, buffer.remaining(), 1);
            }
            if (written < 0) {
                // -6 (dead object) and -32 (broken pipe) count as recoverable.
                if (written == -6 || written == -32) {
                    result = true;
                }
                // A recoverable error also resets the sink's capabilities to DEFAULT and tells its
                // listener before throwing.
                if (result) {
                    TypedWrapper callback = this.callback;
                    if (callback != null) {
                        AudioOutput sink = (AudioOutput) callback.target;
                        CapabilitiesListener listener = sink.capabilitiesListener;
                        if (listener != null) {
                            listener.onCapabilitiesChanged(sink.capabilities = AudioCapabilitySet.DEFAULT);
                        }
                    }
                }
                throw new AudioWriteException(written, result);
            }
            if (written == remaining) {
                result = true;
            }
            // PCM counts partial writes too; encoded frames advance only on a complete write, by
            // frameSize per access unit.
            if (linearPcm) {
                writtenPcmBytes += (long) written;
                return result;
            }
            if (result) {
                long frames = this.writtenEncodedFrames;
                this.writtenEncodedFrames = (long) frameSize * accessUnitCount + frames;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Erases the checked type, so a checked Throwable can leave a method that declares none. It
     * always throws; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
