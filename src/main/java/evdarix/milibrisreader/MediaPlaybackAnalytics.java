package evdarix.milibrisreader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Analytics of the media player: keeps the event time of each queued period and hands each event
 * to the registered listeners.
 */
public class MediaPlaybackAnalytics {
    public final MediaQueueTracker queueTracker = new MediaQueueTracker();
    public final CopyOnWriteArrayList<PlaybackAnalytics.Listener> listeners = new CopyOnWriteArrayList<>();
    public final Map<MediaPeriodKey, MediaEventTime> periodEventTimes = new ConcurrentHashMap<>();

    /** The event time of the period; a null or unknown period gets the present time alone. */
    public MediaEventTime eventTimeFor(MediaPeriodKey periodKey) {
        MediaEventTime eventTime = periodKey != null ? periodEventTimes.get(periodKey) : null;
        return eventTime != null ? eventTime : new MediaEventTime(android.os.SystemClock.elapsedRealtime(), periodKey);
    }

    /** Runs the event for every listener. */
    public void sendEvent(MediaEventTime eventTime, int eventKind, Action event) {
        for (PlaybackAnalytics.Listener listener : listeners) {
            event.invoke(listener);
        }
    }
}
