/*
 * Handles the HTTP outcome of sending one event. On error it logs the failure and puts the event
 * back on the sender's events queue for a later attempt; on success it only logs.
 */
package evdarix.milibrisreader;

import com.cyratra.android.global_components.eventsmanager.events.TBLEvent;
import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpManager;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

public final class EventSendCallback implements HttpManager.NetworkResponse {
    public final EventSendOwner owner;

    public EventSendCallback(EventSendOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onError(HttpError httpError) {
        AppLog.log("eventsmanager", "TaboolaMobileEvent | extendedSend()| error: " + httpError.toString());

        EventSendOwner owner = this.owner;
        // The owner must be a TaskCallback whose sender is a MobileEventsManager and whose event
        // is a TBLEvent, otherwise the casts throw ClassCastException.
        TaskCallback taskCallback = (TaskCallback) owner;

        AppLog.log("nh7", "Failed sending event, adding back to queue.");
        EventQueue queue = ((MobileEventsManager) taskCallback.sender).eventsQueue;
        queue.enqueue(new TBLEvent[]{(TBLEvent) taskCallback.event});
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        EventSendOwner owner = this.owner;
        TaskCallback taskCallback = (TaskCallback) owner;

        AppLog.log("nh7", "Event sent successfully.");
        // No additional processing is required
    }
}
