package evdarix.milibrisreader;

import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.global_components.eventsmanager.TBLSessionInfo;
import com.cyratra.android.global_components.eventsmanager.events.TBLMobileEvent;

/**
 * Events waiting for their session: once it is known each event is stamped with the session, the
 * response and the publisher, and queued while reporting is enabled.
 */
public final class ReportEventsCallback {
    public final EventsManager eventsManager;
    public final TBLMobileEvent[] events;
    public final TBLPublisherInfo publisherInfo;

    public ReportEventsCallback(EventsManager eventsManager, TBLMobileEvent[] events, TBLPublisherInfo publisherInfo) {
        this.eventsManager = eventsManager;
        this.events = events;
        this.publisherInfo = publisherInfo;
    }

    public void applySession(TBLSessionInfo sessionInfo) {
        for (TBLMobileEvent event : events) {
            if (event != null) {
                event.setSessionId(sessionInfo.getSessionId());
                event.setResponseId(sessionInfo.getResponseId());
                event.setPublisherName(publisherInfo.getPublisherName());
                event.setApiKey(publisherInfo.getApiKey());
            }
        }
        synchronized (eventsManager) {
            if (eventsManager.isEnabled) {
                for (TBLMobileEvent event : events) {
                    if (event != null) {
                        eventsManager.eventsQueue.addEvent(event);
                    }
                }
            }
        }
    }
}
