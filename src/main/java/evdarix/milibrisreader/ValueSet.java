package evdarix.milibrisreader;

import java.util.LinkedHashMap;

/**
 * Members of an object node: keys kept in insertion order, null values refused unless allowed.
 */
public final class ValueSet extends LinkedHashMap<String, ValueNode> {

    /** Natural order of comparable keys. */
    @SuppressWarnings("unchecked")
    public static final OrderRule DEFAULT_ORDER = (a, b) -> ((Comparable<Object>) a).compareTo(b);

    private final boolean allowNullValues;

    public ValueSet(boolean allowNullValues) {
        this.allowNullValues = allowNullValues;
    }

    @Override
    public ValueNode put(String key, ValueNode value) {
        if (key == null || (value == null && !allowNullValues)) {
            throw new NullPointerException(key == null ? "key == null" : "value == null");
        }
        return super.put(key, value);
    }
}
