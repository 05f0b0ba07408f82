package evdarix.milibrisreader;

import com.cyratra.android.global_components.network.TBLNetworkManager;

/**
 * Collects the events the app reports to the recommendation SDK, once a session is known, while
 * reporting is enabled.
 */
public final class EventsManager {
    public boolean isEnabled;
    public TBLNetworkManager networkManager;
    public EventsQueue eventsQueue;
    public EventsSessionManager sessionManager;
}
