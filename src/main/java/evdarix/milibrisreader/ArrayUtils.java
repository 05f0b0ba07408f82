package evdarix.milibrisreader;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Searches and comparisons over arrays and sorted lists used by the media code.
 */
public final class ArrayUtils {
    /** The index that means "no such element". */
    public static final int DEFAULT_INDEX = -1;

    private ArrayUtils() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Adds every element of the array to the collection, in order. */
    public static <T, C extends Collection<? super T>> C toCollection(T[] array, C destination) {
        Collections.addAll(destination, array);
        return destination;
    }

    /**
     * Index of the last element at or below {@code value} in a sorted list; when there is none,
     * 0 if {@code stayInBounds}, else -1.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int findIndex(List list, Comparable value, boolean stayInBounds) {
        int index = Collections.binarySearch(list, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (index + 1 < list.size() && ((Comparable) list.get(index + 1)).compareTo(value) == 0) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    /**
     * Index of the last element below {@code value} (or equal to it, if {@code inclusive}) in a
     * sorted array, never below 0.
     */
    public static int floorIndex(long[] array, long value, boolean inclusive) {
        int index = java.util.Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (index + 1 < array.length && array[index + 1] == value) {
                index++;
            }
            if (!inclusive) {
                while (index >= 0 && array[index] == value) {
                    index--;
                }
            }
        }
        return Math.max(0, index);
    }
}
