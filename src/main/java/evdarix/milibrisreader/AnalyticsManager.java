package evdarix.milibrisreader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The analytics connector of the app: components subscribe to its events under their origin
 * name. It is a local stand-in; no event leaves the device.
 */
public final class AnalyticsManager {
    public final Map<String, Object> listeners = new ConcurrentHashMap<>();

    /** Registers the listener for the origin, replacing an earlier one; returns the origin. */
    public String subscribe(String origin, Object listener) {
        listeners.put(origin, listener);
        return origin;
    }

    public void unsubscribe(String origin) {
        listeners.remove(origin);
    }
}
