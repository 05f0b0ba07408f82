/*
 * Hands a valid event session to an updater. It prefers the caller's session, then the one held in
 * memory, and otherwise queues the updater and starts at most one server fetch at a time. The
 * method is synchronized, so the checks, the queueing and the change to isFetching happen
 * together.
 */
package evdarix.milibrisreader;

import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.global_components.eventsmanager.TBLSessionInfo;
import com.cyratra.android.global_components.network.TBLNetworkManager;

import java.util.ArrayList;

public final class SessionManager {
    public static final int DEFAULT_LIMIT = 0;
    public TBLNetworkManager networkManager;
    public ArrayList pendingListeners;
    public boolean isFetching;
    public TBLSessionInfo sessionInfo;

    public final synchronized void getSession(TBLPublisherInfo publisherInfo, TBLSessionInfo sessionInfoToUse, EventSessionUpdater updater) {
        // Return in-memory event session if it's still valid
        if (sessionInfoToUse != null && sessionInfoToUse.isValid()) {
            AppLog.log("jj7", "getSession | Using calling session info in memory.");
            updater.applySession(sessionInfoToUse);
            return;
        }

        // Attempt to use cached session info
        if (this.sessionInfo != null && this.sessionInfo.isValid()) {
            AppLog.log("jj7", "getSession | Using downloaded session info (existing session in memory).");
            updater.applySession(this.sessionInfo);
            return; // No need to use a fresh session
        }

        // Either session info is invalid or doesn't exist -- register the caller
        this.pendingListeners.add(updater);

        // While a fetch is in flight, new callers are only queued, so concurrent requests share
        // one network call; this method never clears isFetching.
        boolean fetching = this.isFetching;
        if (fetching) {
            AppLog.log("jj7", "getSessionFromServer | Currently downloading, adding listener.");
        } else {
            AppLog.log("jj7", "getSessionFromServer | Fetching session info from server...");
            this.isFetching = true;
            this.networkManager.getEventsManagerHandler().getSessionInfo(
                    publisherInfo,
                    new SessionCallback(this)
            );
        }
    }
}
