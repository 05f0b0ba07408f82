package evdarix.milibrisreader;

import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.global_components.eventsmanager.TBLSessionInfo;
import com.cyratra.android.global_components.network.TBLNetworkManager;

import java.util.ArrayList;

/**
 * Gives the events' session to callers: the caller's own session or the last one known while
 * valid; otherwise the caller waits in pendingRequests for the next session.
 */
public final class EventsSessionManager {
    public TBLNetworkManager networkManager;
    public ArrayList<ReportEventsCallback> pendingRequests;
    public boolean isFetching;
    public TBLSessionInfo sessionInfo;

    public synchronized void requestSession(TBLPublisherInfo publisherInfo, TBLSessionInfo callerSession, ReportEventsCallback callback) {
        if (callerSession != null && callerSession.isValid()) {
            callback.applySession(callerSession);
        } else if (sessionInfo != null && sessionInfo.isValid()) {
            callback.applySession(sessionInfo);
        } else {
            pendingRequests.add(callback);
        }
    }
}
