package evdarix.milibrisreader;

/**
 * A text window's hash kept in the top-hashes queue; ordered by hash value.
 */
public final class HashEntry implements Comparable<HashEntry> {
    public final int index;
    public final String text;

    public HashEntry(int index, String text) {
        this.index = index;
        this.text = text;
    }

    @Override
    public int compareTo(HashEntry other) {
        return Integer.compare(index, other.index);
    }
}
