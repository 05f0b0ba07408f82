/*
 * Holds an int array plus a size and gives it value semantics: equals, hashCode and toString read
 * only the first size entries, and the serialization hooks keep empty instances shared and trim
 * spare capacity.
 */
package evdarix.milibrisreader;

import java.io.Serializable;
import java.util.Arrays;

public final class ImmutableIntArray implements Serializable {
    public static final ImmutableIntArray EMPTY = new ImmutableIntArray(new int[0]);
    /**
     * The constructor stores the caller's array without copying it, so whoever passes the array
     * must not change it afterwards.
     */
    public final int[] values;
    public final int size;

    public ImmutableIntArray(int[] values) {
        int size = values.length;
        this.values = values;
        this.size = size;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ImmutableIntArray) {
            int otherSize = ((ImmutableIntArray) object).size;
            if (this.size != otherSize) {
                return false;
            }
            for (int i = 0; i < this.size; i++) {
                Preconditions.checkIndex(i, this.size);
                int value = this.values[i];
                Preconditions.checkIndex(i, otherSize);
                if (value != ((ImmutableIntArray) object).values[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        for (int i = 0; i < this.size; i++) {
            // Example: [1, 2] hashes as 1*31+1 = 32, then 32*31+2 = 994.
            hash = (hash * 31) + Integer.hashCode(this.values[i]);
        }
        return hash;
    }

    public Object readResolve() {
        // Every deserialized empty instance resolves to the shared EMPTY constant.
        if (this.size == 0) {
            return EMPTY;
        } else {
            return this;
        }
    }

    @Override
    public final String toString() {
        if (this.size == 0) {
            return "[]";
        }
        // The initial capacity assumes about five characters per element.
        StringBuilder sb = new StringBuilder(this.size * 5);
        sb.append('[');
        sb.append(this.values[0]);
        for (int i = 1; i < this.size; i++) {
            sb.append(", ");
            sb.append(this.values[i]);
        }
        sb.append(']');
        return sb.toString();
    }

    public Object writeReplace() {
        int[] array = this.values;
        int length = array.length;
        int size = this.size;
        // A backing array longer than size is cut to its first size entries before serializing, so
        // the spare slots are not written.
        if (size < length) {
            array = Arrays.copyOfRange(array, 0, size);
            return new ImmutableIntArray(array);
        }
        return this;
    }
}
