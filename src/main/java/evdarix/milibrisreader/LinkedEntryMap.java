package evdarix.milibrisreader;

import java.util.LinkedHashMap;

/** The entries of a JSON object, by key, in the order they were read. */
public final class LinkedEntryMap extends LinkedHashMap<String, Object> {
    public LinkedEntryMap(int initialCapacity) {
        super(initialCapacity);
    }
}
