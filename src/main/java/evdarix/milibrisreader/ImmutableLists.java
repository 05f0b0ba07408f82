package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Helpers that make read-only and array lists, handed on to the Kotlin standard library.
 */
public final class ImmutableLists {
    private ImmutableLists() {
    }

    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return ArraysKt.asList(items);
    }

    public static <T> List<T> asList(T[] items) {
        return ArraysKt.asList(items);
    }

    public static <T> List<T> copyOf(Collection<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        return CollectionsKt.arrayListOf(items);
    }

    /** The size of a collection, or the default for an iterable of unknown size. */
    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
