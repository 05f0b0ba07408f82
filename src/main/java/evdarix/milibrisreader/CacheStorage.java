/*
 * Declares a store addressed by long positions: putIfAbsent adds a segment, and entries can be
 * read, searched, removed or cleared.
 */
package evdarix.milibrisreader;

public interface CacheStorage {
    boolean putIfAbsent(SegmentTimeline segment, long retrievedValue);
    void clear();
    ImmutableList2 getEntry(long position);
    long findFirst(long position);
    long getLast(long position);
    void remove(long value);
}
