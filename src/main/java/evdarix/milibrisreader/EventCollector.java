package evdarix.milibrisreader;

import android.util.SparseArray;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Collects the player's analytics events: keeps the time of the latest event of each kind and
 * hands every event to the registered listeners.
 */
public class EventCollector {
    public final SparseArray<EventTime> eventTimes = new SparseArray<>();
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    private EventTime latestEventTime;

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    /** The time of the latest event, which is that of the period being read. */
    public EventTime readingEventTime() {
        return latestEventTime;
    }

    /** Records the event's time under its kind and runs the event for every listener. */
    public void sendEvent(EventTime eventTime, int eventKind, Action event) {
        latestEventTime = eventTime;
        eventTimes.put(eventKind, eventTime);
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }
}
