package evdarix.milibrisreader;

import java.lang.reflect.Array;

/**
 * Reads the elements of an array held as a plain object (such as a work input value), one
 * index at a time.
 */
public final class ArrayElementGetter {
    public final Object array;
    public final int kind;

    public ArrayElementGetter(Object array, int kind) {
        this.array = array;
        this.kind = kind;
    }

    /** The element at the index. */
    public Object invoke(int index) {
        return Array.get(array, index);
    }
}
