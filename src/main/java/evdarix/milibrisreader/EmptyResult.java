package evdarix.milibrisreader;

import java.util.AbstractList;

/** The empty list a billing query answers with when it has nothing to report. */
public final class EmptyResult extends AbstractList<Object> {
    public static final EmptyResult EMPTY = new EmptyResult();

    private EmptyResult() {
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
