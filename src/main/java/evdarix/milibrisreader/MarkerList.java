package evdarix.milibrisreader;

import java.util.AbstractList;

/** The shared empty list of a message's repeated field, before anything is added. */
public final class MarkerList extends AbstractList implements ReadableMarker {
    public static final MarkerList EMPTY = new MarkerList();

    private MarkerList() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
    }

    @Override
    public int size() {
        return 0;
    }
}
