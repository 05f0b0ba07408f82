/*
 * Base for mutable random-access lists of doubles that keep their elements in the values array and
 * grow on demand.
 */
package evdarix.milibrisreader;

import java.util.RandomAccess;

public abstract class DoubleList3 extends BaseMutableList implements RandomAccess, MutableListMarker {
    public double[] values;

    public abstract void addValue(double d);

    public abstract void ensureCapacity(int i);
}
