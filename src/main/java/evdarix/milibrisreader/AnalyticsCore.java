package evdarix.milibrisreader;

import java.util.HashMap;
import java.util.Map;

/**
 * The crash reporter's core with the custom keys attached to its reports (the last interstitial
 * shown and when, for instance). Keys are set on the common worker.
 */
public final class AnalyticsCore extends CrashReporterCore {
    public final Map<String, String> customKeys = new HashMap<>();

    public void setCustomKey(String key, String value) {
        synchronized (customKeys) {
            customKeys.put(key, value);
        }
    }
}
