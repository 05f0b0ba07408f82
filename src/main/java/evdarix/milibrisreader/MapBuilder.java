package evdarix.milibrisreader;

/**
 * Builds a multimap key by key: each key with the values given for it, keys in insertion order.
 */
public final class MapBuilder {
    public final int expectedKeys;
    public BuilderMap builderMap;

    public MapBuilder(int expectedKeys) {
        this.expectedKeys = expectedKeys;
    }

    /** Adds the values to the key's list. */
    public MapBuilder putKeys(Object[] values, Object key) {
        if (this.builderMap == null) {
            this.builderMap = new BuilderMap();
        }
        ListAccumulator accumulator = (ListAccumulator) this.builderMap.get(key);
        if (accumulator == null) {
            accumulator = new ListAccumulator();
            this.builderMap.put(key, accumulator);
        }
        for (Object value : values) {
            accumulator.add(value);
        }
        return this;
    }
}
