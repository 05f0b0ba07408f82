package evdarix.milibrisreader;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/** The empty set of invalidated table ids, returned when the database cannot be queried. */
public final class EmptyTableSet extends AbstractSet<Integer> {
    public static final EmptyTableSet INSTANCE = new EmptyTableSet();

    private EmptyTableSet() {
    }

    @Override
    public Iterator<Integer> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
