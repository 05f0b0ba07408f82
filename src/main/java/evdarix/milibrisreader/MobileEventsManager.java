package evdarix.milibrisreader;

import com.cyratra.android.global_components.eventsmanager.events.TBLEvent;

import java.util.function.Consumer;

/**
 * Sends the app's events to the recommendation server while connected: stamped events are queued
 * and handed one by one to the sender; without a sender they stay queued.
 */
public final class MobileEventsManager {
    public boolean isConnected;
    public final EventQueue eventsQueue = new EventQueue();
    public Consumer<TBLEvent> sender;

    public synchronized void sendQueuedEvents() {
        if (sender == null) {
            return;
        }
        TBLEvent event;
        while (isConnected && (event = eventsQueue.poll()) != null) {
            sender.accept(event);
        }
    }
}
