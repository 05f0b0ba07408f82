package evdarix.milibrisreader;

import java.util.Iterator;

/**
 * An iterator over an immutable collection: remove is not supported.
 */
public abstract class ReadOnlyIterator implements Iterator<Object> {

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
