package evdarix.milibrisreader;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holder merged from two small classes, each user reading only its own parts: a builder of an
 * unchangeable map in insertion order (put, then build), and the owner and step count of a
 * progress animation (owner, total).
 */
public final class PairBuilder {
    public final int kind;
    public Object owner;
    public int total;
    private final LinkedHashMap<Object, Object> entries;

    public PairBuilder(int expectedSize, int kind) {
        this.kind = kind;
        this.entries = new LinkedHashMap<>(Math.max(expectedSize, 1));
    }

    /** Adds an entry; a key put twice keeps its first position and takes the last value. */
    public PairBuilder put(Object key, Object value) {
        entries.put(key, value);
        return this;
    }

    /**
     * The map of the entries put so far. With {@code throwOnDuplicateKey} false, a later value
     * simply replaces an earlier one; keys are never duplicated in the result.
     */
    public Map<Object, Object> build(boolean throwOnDuplicateKey) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }
}
