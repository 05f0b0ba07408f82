package evdarix.milibrisreader;

import java.util.Arrays;

/**
 * An unmodifiable list of ints: the first size values of an array no one else writes to.
 */
public final class ImmutableIntList {
    public static final ImmutableIntList EMPTY = new ImmutableIntList(new int[0], 0);

    public final int[] values;
    public final int size;

    public ImmutableIntList(int[] values, int size) {
        this.values = values;
        this.size = size;
    }

    public int get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
        }
        return values[index];
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImmutableIntList && Arrays.equals(Arrays.copyOf(values, size),
                Arrays.copyOf(((ImmutableIntList) o).values, ((ImmutableIntList) o).size));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(Arrays.copyOf(values, size));
    }
}
