package evdarix.milibrisreader;

import java.util.Iterator;

/** Iterator over an immutable collection: removing through it is not supported. */
public abstract class ImmutableIterator implements Iterator<Object> {
    protected ImmutableIterator() {
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
