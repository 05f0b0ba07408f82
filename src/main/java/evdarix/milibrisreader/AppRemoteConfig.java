package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executor;

/**
 * The app's remote configuration: the fetch handler, the executor of the main thread its
 * listeners run on, and the active values by key.
 */
public final class AppRemoteConfig {
    public final SearchBindingHolder settingsHolder;
    public final Executor mainExecutor;
    private final Map<String, String> activeValues = new HashMap<>();

    public AppRemoteConfig(SearchBindingHolder settingsHolder) {
        this.settingsHolder = settingsHolder;
        Handler handler = new Handler(Looper.getMainLooper());
        this.mainExecutor = handler::post;
    }

    /** Replaces the active values with the fetched ones. */
    public synchronized void activate(Map<String, String> values) {
        activeValues.clear();
        activeValues.putAll(values);
    }

    public synchronized TreeSet<String> getKeys() {
        return new TreeSet<>(activeValues.keySet());
    }
}
