package evdarix.milibrisreader;

import java.util.HashMap;
import java.util.Map;

/**
 * The cache of the remote configuration's last fetched values.
 */
public final class ConfigFetcher {
    private final Map<String, String> values;

    public ConfigFetcher(Map<String, String> values) {
        this.values = values;
    }

    /** The cached values, as an already ended result. */
    public AsyncResult getTask() {
        return AsyncResult.forResult(new HashMap<>(values));
    }
}
