package evdarix.milibrisreader;

import java.util.AbstractList;
import java.util.RandomAccess;

/** A fixed list of long values, read by index. */
public final class ImmutableLongList extends AbstractList<Long> implements RandomAccess {
    private final long[] values;

    public ImmutableLongList(long... values) {
        this.values = values.clone();
    }

    public long getLong(int index) {
        return this.values[index];
    }

    @Override
    public Long get(int index) {
        return this.values[index];
    }

    @Override
    public int size() {
        return this.values.length;
    }
}
