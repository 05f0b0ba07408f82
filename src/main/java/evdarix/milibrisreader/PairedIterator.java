package evdarix.milibrisreader;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks two iterations side by side, giving pairs of their elements until the shorter one ends.
 */
public final class PairedIterator implements Iterator<Object> {
    public final Iterator first;
    public final Iterator second;

    public PairedIterator(Iterator first, Iterator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean hasNext() {
        return first.hasNext() && second.hasNext();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return new kotlin.Pair<>(first.next(), second.next());
    }
}
