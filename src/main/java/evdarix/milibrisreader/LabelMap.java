package evdarix.milibrisreader;

import java.util.LinkedHashMap;

/** Keys of an item's data with the string resources labelling them, in display order. */
public final class LabelMap extends LinkedHashMap<String, Integer> {
    public LabelMap(int initialCapacity) {
        super(initialCapacity);
    }
}
