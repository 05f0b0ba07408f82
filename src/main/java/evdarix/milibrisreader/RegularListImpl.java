package evdarix.milibrisreader;

/**
 * An immutable list over the first size elements of an array.
 */
public final class RegularListImpl extends ImmutableListBase {
    public static final RegularListImpl EMPTY = new RegularListImpl(new Object[0], 0);

    public final Object[] array;
    public final int size;

    public RegularListImpl(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " size " + size);
        }
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }
}
