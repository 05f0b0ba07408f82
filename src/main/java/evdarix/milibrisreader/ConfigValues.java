package evdarix.milibrisreader;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The values of the SDK's configuration keys, set when the configuration is read and read from
 * any thread.
 */
public final class ConfigValues {
    private final ConcurrentHashMap<Object, Object> values = new ConcurrentHashMap<>();

    /** The value of the key, or null before it is set. */
    public final Object get(Object key) {
        return this.values.get(key);
    }

    public final void put(Object key, Object value) {
        this.values.put(key, value);
    }
}
