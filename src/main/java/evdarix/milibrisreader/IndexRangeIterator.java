package evdarix.milibrisreader;

import java.util.NoSuchElementException;

/**
 * Walks the ints from first to last inclusive by a step.
 */
public final class IndexRangeIterator extends IntIterator {
    private final int last;
    private final int step;
    private int next;

    public IndexRangeIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        this.next = first;
        this.hasNext = step > 0 ? first <= last : first >= last;
    }

    @Override
    public int nextInt() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        int value = next;
        if (value == last) {
            hasNext = false;
        } else {
            next += step;
            hasNext = step > 0 ? next <= last : next >= last;
        }
        return value;
    }
}
