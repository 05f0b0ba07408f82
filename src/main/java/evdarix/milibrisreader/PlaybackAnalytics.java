package evdarix.milibrisreader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Analytics of the player: keeps the event time of the current position and of each queued
 * period, as the player reports them, and hands each event to the registered listeners.
 */
public class PlaybackAnalytics {
    public final QueueTracker queueTracker = new QueueTracker();
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public final Map<PeriodKey, PlaybackEventTime> periodEventTimes = new ConcurrentHashMap<>();
    public volatile PlaybackEventTime current;

    public PlaybackEventTime currentEventTime() {
        return current;
    }

    /** The event time of the period, or the current one when the period is null or unknown. */
    public PlaybackEventTime eventTimeFor(PeriodKey periodKey) {
        PlaybackEventTime eventTime = periodKey != null ? periodEventTimes.get(periodKey) : null;
        return eventTime != null ? eventTime : current;
    }

    /** Runs the event for every listener. */
    public void sendEvent(PlaybackEventTime eventTime, int eventKind, Action event) {
        for (Listener listener : listeners) {
            event.invoke(listener);
        }
    }

    /** Listener of the player's analytics events; each method has a default that ignores it. */
    public interface Listener {
        default void onAudioUnderrun(Object eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        }

        default void onBandwidthEstimate(Object eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        }

        default void onAudioPositionAdvancing(Object eventTime, long playoutStartSystemTimeMs) {
        }

        default void onEvent(int eventKind) {
        }

        default void onAudioDecoderEnabled(Object eventTime, DecoderCounterSnapshot counters) {
        }

        default void onAudioDecoderDisabled(Object eventTime, DecoderCounterSnapshot counters) {
        }

        default void onVideoDecoderEnabled(Object eventTime, DecoderCounterSnapshot counters) {
        }

        default void onVideoDecoderDisabled(Object eventTime, DecoderCounterSnapshot counters) {
        }
    }
}
