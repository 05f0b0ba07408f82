package tv.melsadex.sdk.mediation;

import java.util.HashMap;

/**
 * Registry of the publisher's listeners for mediated in-read ads. The app attaches a listener
 * and passes the key it gets in the mediation settings; the adapter looks the listener up by that
 * key when the ad loads.
 */
public final class MelsadexHelper {
    private static final HashMap<Integer, MelsadexAdapterListener> listeners = new HashMap<>();
    private static int nextKey;

    private MelsadexHelper() {
    }

    /** Empties the registry; listeners of an earlier set-up are dropped. */
    public static synchronized void initialize() {
        listeners.clear();
        nextKey = 0;
    }

    /** Keeps the listener and returns its key (never -1). */
    public static synchronized int attachListener(MelsadexAdapterListener listener) {
        int key = nextKey++;
        listeners.put(key, listener);
        return key;
    }

    /** The listener attached under the key, or null. */
    public static synchronized MelsadexAdapterListener getListener(int key) {
        return listeners.get(key);
    }
}
