package evdarix.milibrisreader;

import java.util.Arrays;

/**
 * Fields of a protocol buffer message that its schema does not name, kept by tag for re-encoding.
 */
public final class UnknownFieldStore {
    public static final UnknownFieldStore EMPTY = new UnknownFieldStore(false);

    public int count;
    public int[] tags = new int[8];
    public Object[] values = new Object[8];
    public boolean isMutable;

    private UnknownFieldStore(boolean isMutable) {
        this.isMutable = isMutable;
    }

    public static UnknownFieldStore newInstance() {
        return new UnknownFieldStore(true);
    }

    public void storeField(int tag, Object value) {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
        if (count == tags.length) {
            tags = Arrays.copyOf(tags, count * 2);
            values = Arrays.copyOf(values, count * 2);
        }
        tags[count] = tag;
        values[count] = value;
        count++;
    }
}
