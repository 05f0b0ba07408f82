/*
 * Pairs ascending long timestamps in keys with value lists at the same index in values, so the two
 * lists must stay parallel and keys sorted for binary search. indexAfter finds the first key
 * strictly greater than a time, and timeAt reads a key by index. valuesAt gets an index through
 * ArrayUtils.findIndex and returns the list there, or an empty list when it gets -1.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TimestampIndex implements TimedValueSource {
    public final ArrayList values;
    public final ArrayList keys;

    public TimestampIndex(ArrayList arrayList, ArrayList arrayList2) {
        this.values = arrayList;
        this.keys = arrayList2;
    }

    public TimestampIndex() {
        this.values = new ArrayList<>();
        this.keys = new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public int indexAfter(long j) {
        Long valueOf = Long.valueOf(j);
        int i2 = ArrayUtils.DEFAULT_INDEX;
        ArrayList arrayList = this.keys;
        int a = Collections.binarySearch(arrayList, valueOf);
        // If the key is absent, ~a is the insertion point; if found, a steps past equal keys. With
        // keys [10,20,20,30]: 20 gives 3, 15 gives 1, and 30 gives 4, which is past the end, so
        // the method returns -1.
        if (a < 0) {
            a ^= -1;
        } else {
            int size = arrayList.size();
            // skip past all keys equal to the searched one
            while (++a < size && ((Comparable) arrayList.get(a)).compareTo(valueOf) == 0) {}
        }
        if (a < arrayList.size()) {
            return a;
        }
        return -1;
    }

    @Override
    public long timeAt(int i) {
        boolean z = true;
        InsetsControllerStrategy.checkArgument(i >= 0);
        ArrayList arrayList = this.keys;
        if (i >= arrayList.size()) {
            z = false;
        }
        InsetsControllerStrategy.checkArgument(z);
        return ((Long) arrayList.get(i)).longValue();
    }

    @Override
    public List valuesAt(long j) {
        int findIndex = ArrayUtils.findIndex(this.keys, Long.valueOf(j), false);
        return findIndex == -1 ? Collections.EMPTY_LIST : (List) this.values.get(findIndex);
    }

    @Override
    public int valueCount() {
        return this.keys.size();
    }
}
