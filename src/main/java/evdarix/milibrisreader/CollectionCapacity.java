package evdarix.milibrisreader;

/**
 * Initial capacities for hash-based collections that will hold a known number of elements.
 */
public final class CollectionCapacity {
    private CollectionCapacity() {
    }

    /** A capacity large enough for {@code expectedSize} entries at the default load factor of 0.75. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
