package evdarix.milibrisreader;

import java.util.HashMap;

/**
 * Named options of one image decode request.
 */
public final class DecodeOptions {
    public final HashMap<String, Object> values = new HashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public DecodeOptions set(String name, Object value) {
        values.put(name, value);
        return this;
    }
}
