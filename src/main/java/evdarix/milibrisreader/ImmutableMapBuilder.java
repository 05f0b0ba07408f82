package evdarix.milibrisreader;

import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Collects key/value pairs for a map that cannot change once built. The same type also serves as
 * a named SDK flag with its default value, as the wrapper of a logged record, and as the saved
 * lifecycle state of a helper fragment (how far it got and its saved bundle).
 */
public final class ImmutableMapBuilder {
    public final int kind;
    private final LinkedHashMap entries;

    public final String name;
    public final Object defaultValue;
    public final Object record;

    public int state;
    public Object savedBundle;

    public ImmutableMapBuilder(int expectedSize) {
        this(0, null, null, null, expectedSize);
    }

    public ImmutableMapBuilder(Object record, int kind) {
        this(kind, null, null, record, 0);
    }

    private ImmutableMapBuilder(int kind, String name, Object defaultValue, Object record, int expectedSize) {
        this.kind = kind;
        this.name = name;
        this.defaultValue = defaultValue;
        this.record = record;
        this.entries = new LinkedHashMap(Math.max(expectedSize, 4));
    }

    public static ImmutableMapBuilder booleanFlag(String name, boolean defaultValue) {
        return new ImmutableMapBuilder(2, name, Boolean.valueOf(defaultValue), null, 0);
    }

    public static ImmutableMapBuilder longFlag(long defaultValue, String name) {
        return new ImmutableMapBuilder(3, name, Long.valueOf(defaultValue), null, 0);
    }

    /** The flag's configured value, or its default while none is configured. */
    public Object value() {
        Object configured = AppComponents.INSTANCE.configValues.get(this.name);
        return configured != null ? configured : this.defaultValue;
    }

    /** Adds a pair; a later pair with the same key replaces the earlier one. */
    public ImmutableMapBuilder put(Object key, Object value) {
        if (key == null || value == null) {
            throw new NullPointerException("null key or value in map builder: " + key + "=" + value);
        }
        this.entries.put(key, value);
        return this;
    }

    /** The map of the pairs added so far, in the order they were first added. */
    public java.util.Map build(boolean allowDuplicates) {
        return Collections.unmodifiableMap(new LinkedHashMap(this.entries));
    }
}
