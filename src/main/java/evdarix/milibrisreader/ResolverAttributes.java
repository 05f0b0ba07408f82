package evdarix.milibrisreader;

import java.util.Collections;
import java.util.Map;

/** Attributes attached to a name resolution result, by key. */
public final class ResolverAttributes {
    public static final ResolverAttributes EMPTY = new ResolverAttributes(Collections.emptyMap());

    public final Map<String, Object> values;

    public ResolverAttributes(Map<String, Object> values) {
        this.values = values;
    }
}
