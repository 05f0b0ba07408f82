/*
 * Collects ChunkIndexData segments keyed by their first timestamp and merges them into one index.
 * Segments are added one at a time through add, which ignores empty segments and ones whose first
 * time is already present. concatEntries then walks the map in its iteration order and
 * concatenates the sizes, offsets, durations and times arrays in the same order, so the four
 * result arrays stay aligned index by index. The constructor argument only decides whether that
 * order is insertion order or access order.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public final class EntryCache
{

    /**
     * Keyed by the boxed first element of each entry's times array; the values are the
     * ChunkIndexData segments in merge order.
     */
    public final LinkedHashMap entries;

    /**
     * Mode 1 builds an access-ordered map, so a put on an existing key moves it to the end. Any
     * other value, including 2, builds an insertion-ordered map.
     */
    public EntryCache(int k)
    {
        switch (k)
        {
        case 1:
            // access-ordered map
            entries = new LinkedHashMap(0, 0.75F, true);
            return;
        case 2:
            entries = new LinkedHashMap();
            return;
        default:
            entries = new LinkedHashMap();
            return;
        }
    }

    /**
     * A segment with an empty times array has no key and is dropped. For a duplicate first time
     * the first segment added wins, because the existing entry is never replaced.
     */
    public void add(ChunkIndexData chunkindexdata)
    {
        if (chunkindexdata.times.length > 0)
        {
            if (!entries.containsKey(Long.valueOf(chunkindexdata.times[0])))
            {
                entries.put(Long.valueOf(chunkindexdata.times[0]), chunkindexdata);
            }
        }
    }

    /**
     * With no entries every result array is empty. With two entries of 3 and 2 sizes, the merged
     * sizes array has 5 elements and the second entry's sizes start at index 3. The long arrays
     * line up the same way.
     */
    public ChunkIndexData concatEntries()
    {
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        ArrayList arraylist2 = new ArrayList();
        ArrayList arraylist3 = new ArrayList();
        for (ChunkIndexData entry : (Collection<ChunkIndexData>) entries.values())
        {
            arraylist.add(entry.sizes);
            arraylist1.add(entry.offsets);
            arraylist2.add(entry.durations);
            arraylist3.add(entry.times);
        }
        int[][] allSizes = (int[][]) arraylist.toArray(new int[arraylist.size()][]);
        long l = 0L;
        for (int[] sizes : allSizes)
        {
            l += (long) sizes.length;
        }

        // The total is summed as a long so that it cannot wrap around. Whether it fits in an int
        // is passed to IndexChecks.checkArgument before the array is allocated.
        int i = (int)l;
        IndexChecks.checkArgument("the total number of elements (%s) in the arrays must fit in an int", l, l == (long)i);
        int ai[] = new int[i];
        int i1 = 0;
        for (int[] sizes : allSizes)
        {
            int j1 = sizes.length;
            System.arraycopy(sizes, 0, ai, i1, j1);
            i1 += j1;
        }
        // Guava's Longs.concat joins the long arrays in list order, which matches the order used
        // for the sizes.
        long[] offsets = com.google.common.primitives.Longs.concat((long[][]) arraylist1.toArray(new long[arraylist1.size()][]));
        long[] durations = com.google.common.primitives.Longs.concat((long[][]) arraylist2.toArray(new long[arraylist2.size()][]));
        long[] times = com.google.common.primitives.Longs.concat((long[][]) arraylist3.toArray(new long[arraylist3.size()][]));
        return new ChunkIndexData(ai, offsets, durations, times);
    }
}
