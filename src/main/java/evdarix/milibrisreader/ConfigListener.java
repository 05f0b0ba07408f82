package evdarix.milibrisreader;

import android.util.Log;

/**
 * Told when the remote configuration has loaded or failed to load. The base listener records
 * the outcome for its {@link #target} (kind 0 a media cache, kind 1 a player session);
 * subclasses act on it.
 */
public class ConfigListener {
    public final Object target;
    public final int kind;
    public volatile boolean loaded;
    public volatile String lastError;

    public ConfigListener() {
        this(null, -1);
    }

    public ConfigListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onConfigLoaded() {
        loaded = true;
        lastError = null;
    }

    public void onConfigError(String error) {
        lastError = error;
        Log.w("ConfigListener", "Remote configuration failed: " + error);
    }
}
