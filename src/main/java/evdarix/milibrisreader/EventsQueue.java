package evdarix.milibrisreader;

import android.content.Context;

import com.cyratra.android.global_components.eventsmanager.events.TBLMobileEvent;

import java.util.ArrayDeque;

/**
 * Events of the recommendation SDK waiting to be sent. When the queue is full the oldest event
 * is dropped; the limit is shared by every queue.
 */
public final class EventsQueue {
    public static int maxQueueSize = 100;

    public Context context;
    public final ArrayDeque<TBLMobileEvent> events = new ArrayDeque<>();

    public synchronized void addEvent(TBLMobileEvent event) {
        while (!events.isEmpty() && events.size() >= maxQueueSize) {
            events.pollFirst();
        }
        if (maxQueueSize > 0) {
            events.addLast(event);
        }
    }
}
