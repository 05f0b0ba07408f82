package evdarix.milibrisreader;

import java.util.HashMap;
import java.util.Map;

/** The options an encoder is given when it writes a resource to a cache file, by name. */
public final class EncodeOptions {
    public final Map<String, Object> values = new HashMap<>();
}
