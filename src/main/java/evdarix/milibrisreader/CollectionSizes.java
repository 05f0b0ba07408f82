package evdarix.milibrisreader;

import java.util.Collection;

/**
 * Capacity hints for lists built from a sequence of items.
 */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    /** The size of a collection; for any other sequence, whose size is unknown, the default. */
    public static int sizeOrDefault(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }
}
