/*
 * Stamps a batch of mobile events with the current session and publisher identity, then hands them
 * to the events manager for sending.
 */
package evdarix.milibrisreader;

import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.global_components.eventsmanager.TBLSessionInfo;
import com.cyratra.android.global_components.eventsmanager.events.TBLMobileEvent;

public final class EventSessionUpdater {
    public final MobileEventsManager dispatcher;
    public final TBLMobileEvent[] events;
    public final TBLPublisherInfo publisherInfo;

    public EventSessionUpdater(MobileEventsManager dispatcher, TBLMobileEvent[] events, TBLPublisherInfo publisherInfo) {
        this.dispatcher = dispatcher;
        this.events = events;
        this.publisherInfo = publisherInfo;
    }

    public final void applySession(TBLSessionInfo sessionInfo) {
        for (TBLMobileEvent event : this.events) {
            // Null slots in the array are skipped here, yet the whole array, nulls included, is
            // passed to addEvents below.
            if (event != null) {
                event.setSessionId(sessionInfo.getSessionId());
                event.setResponseId(sessionInfo.getResponseId());
                event.setPublisherName(this.publisherInfo.getPublisherName());
                event.setApiKey(this.publisherInfo.getApiKey());
            }
        }
        MobileEventsManager manager = this.dispatcher;
        TBLMobileEvent[] pending = this.events;
        // The connected check and the enqueue-and-send run as one step under the manager's lock;
        // when the manager is not connected, this method does not queue the events.
        synchronized (manager) {
            if (manager.isConnected) {
                manager.eventsQueue.addEvents(pending);
                manager.sendQueuedEvents();
                return;
            }
        }
    }
}
