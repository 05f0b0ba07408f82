package evdarix.milibrisreader;

import com.cyratra.android.global_components.eventsmanager.TBLSessionInfo;

import java.util.ArrayList;

/**
 * Receives the session fetched for a session manager: keeps it on the manager and hands it to
 * every caller queued while the fetch ran; a failed fetch lets the next caller fetch again.
 */
public final class SessionCallback {
    public final SessionManager manager;

    public SessionCallback(SessionManager manager) {
        this.manager = manager;
    }

    public void onSessionReceived(TBLSessionInfo sessionInfo) {
        ArrayList<Object> listeners;
        synchronized (manager) {
            manager.sessionInfo = sessionInfo;
            manager.isFetching = false;
            listeners = new ArrayList<Object>(manager.pendingListeners);
            manager.pendingListeners.clear();
        }
        for (Object listener : listeners) {
            ((EventSessionUpdater) listener).applySession(sessionInfo);
        }
    }

    public void onSessionFailed(String message) {
        synchronized (manager) {
            manager.isFetching = false;
            manager.pendingListeners.clear();
        }
        AppLog.log("jj7", "getSessionFromServer | Failed to fetch session info: " + message);
    }
}
