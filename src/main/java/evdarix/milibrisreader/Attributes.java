package evdarix.milibrisreader;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/** Values attached to an address or a transport, each under its own key object. */
public final class Attributes {
    public static final Attributes EMPTY = new Attributes(Collections.emptyMap());

    public final Map<Object, Object> data;

    public Attributes(Map<Object, Object> data) {
        this.data = Collections.unmodifiableMap(new IdentityHashMap<>(data));
    }

    public Object get(Object key) {
        return this.data.get(key);
    }
}
