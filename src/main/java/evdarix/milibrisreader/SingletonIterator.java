package evdarix.milibrisreader;

import java.util.NoSuchElementException;

/** Iterator over a one-element immutable collection: gives the element once. */
public final class SingletonIterator extends ImmutableIterator {
    private final Object element;
    private boolean done;

    public SingletonIterator(Object element) {
        this.element = element;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public Object next() {
        if (done) {
            throw new NoSuchElementException();
        }
        done = true;
        return element;
    }
}
