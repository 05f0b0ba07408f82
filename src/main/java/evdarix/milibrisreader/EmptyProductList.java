package evdarix.milibrisreader;

import java.util.AbstractList;

/**
 * The empty, unmodifiable list of products or purchases the billing client reports when it has
 * none.
 */
public final class EmptyProductList extends AbstractList<Object> {
    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index " + index + " of an empty list");
    }

    @Override
    public int size() {
        return 0;
    }
}
