package evdarix.milibrisreader;

import java.util.AbstractList;

/** The shared empty list of a message's repeated long field, before anything is added. */
public final class LongArrayField extends AbstractList implements LongListField {
    public static final LongArrayField EMPTY = new LongArrayField();

    private LongArrayField() {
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
