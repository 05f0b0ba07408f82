package evdarix.milibrisreader;

import com.cyratra.android.global_components.eventsmanager.events.TBLEvent;

import java.util.ArrayDeque;

/**
 * Events of the recommendation SDK waiting to be sent, oldest first; events whose sending failed
 * are put back here.
 */
public final class EventQueue {
    private final ArrayDeque<TBLEvent> events = new ArrayDeque<>();

    public synchronized void enqueue(TBLEvent[] newEvents) {
        for (TBLEvent event : newEvents) {
            if (event != null) {
                events.addLast(event);
            }
        }
    }

    public void addEvents(TBLEvent[] newEvents) {
        enqueue(newEvents);
    }

    /** The oldest waiting event, taken off the queue, or null when none waits. */
    public synchronized TBLEvent poll() {
        return events.pollFirst();
    }
}
