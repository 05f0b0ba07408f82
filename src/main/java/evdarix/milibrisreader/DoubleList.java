/*
 * A growable array of doubles: values is the storage, size counts the entries in use, and toArray
 * copies only that used prefix.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

public final class DoubleList extends Preconditions {

    public double[] values;

    public int size;

    @Override
    public final void ensureCapacity(final int val) {
        final double[] values = this.values;
        if (values.length < val) {
            // The new length is double the old one, or exactly val if that is larger: length 4
            // with val 5 gives 8, and val 10 gives 10; an empty array always takes val.
            int length = values.length * 2;
            if (val >= length) {
                length = val;
            }
            this.values = Arrays.copyOf(values, length);
        }
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object toArray() {
        return Arrays.copyOf(this.values, this.size);
    }
}
