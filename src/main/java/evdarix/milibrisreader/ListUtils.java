package evdarix.milibrisreader;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * List helpers as Kotlin's standard library gives them, for the Java callers.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }

    public static <T> List<T> pairList(T first, T second) {
        return Arrays.asList(first, second);
    }

    public static <T> List<T> tripleList(T first, T second, T third) {
        return Arrays.asList(first, second, third);
    }

    /** The element at the index, null when the index is outside the list. */
    public static <T> T getOrNull(int index, List<T> list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** The last element; the list must not be empty. */
    public static <T> T last(List<T> list) {
        if (list.isEmpty()) {
            throw new java.util.NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    /** Sorts the list in place in its elements' natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sort(List list) {
        Collections.sort(list);
    }
}
