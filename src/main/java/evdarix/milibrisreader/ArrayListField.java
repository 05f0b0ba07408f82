package evdarix.milibrisreader;

import java.util.AbstractList;

/** The shared empty list of a message's repeated field, before anything is added. */
public final class ArrayListField extends AbstractList implements ListField {
    public static final ArrayListField EMPTY = new ArrayListField();

    private ArrayListField() {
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
