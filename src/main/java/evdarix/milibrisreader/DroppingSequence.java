package evdarix.milibrisreader;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A sequence that leaves out the first {@link #count} items of its source.
 */
public final class DroppingSequence implements Sequence<Object> {
    public final Sequence<Object> source;
    public final int count;

    public DroppingSequence(Sequence<Object> source, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
        }
        this.source = source;
        this.count = count;
    }

    @Override
    public Iterator<Object> iterator() {
        return new DropOrIndexIterator(this);
    }
}
