/*
 * Shared zero-length int and Object arrays, reusable because an empty array cannot change.
 */
package evdarix.milibrisreader;

public abstract class EmptyArrays {
    public static final int[] EMPTY_INT_ARRAY = {};
    public static final Object[] OBJECTS = {};
}
