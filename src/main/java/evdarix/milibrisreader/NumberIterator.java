package evdarix.milibrisreader;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a {@link NumberProgression}; hasNext tells whether nextInt() has a number left. */
public final class NumberIterator implements Iterator<Integer> {
    private final int step;
    private final int last;
    public boolean hasNext;
    private int next;

    public NumberIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = first;
    }

    public int nextInt() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        int value = next;
        if (value == last) {
            hasNext = false;
        } else {
            next += step;
            if (step > 0 ? next > last : next < last) {
                hasNext = false;
            }
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
