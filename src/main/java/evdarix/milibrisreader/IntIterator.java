package evdarix.milibrisreader;

import java.util.Iterator;

/**
 * Iterator over ints; {@link #hasNext} tells whether {@link #nextInt()} has a value.
 */
public abstract class IntIterator implements Iterator<Integer> {
    public boolean hasNext;

    public abstract int nextInt();

    @Override
    public final boolean hasNext() {
        return hasNext;
    }

    @Override
    public final Integer next() {
        return nextInt();
    }
}
