package evdarix.milibrisreader;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Collection helpers as Kotlin's standard library gives them, for the Java callers.
 */
public final class CollectionHelper {

    private CollectionHelper() {
    }

    /** The array's elements as a read-only list. */
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return Collections.unmodifiableList(Arrays.asList(elements));
    }

    /** Adds every element of the array to the collection; true when it changed. */
    @SuppressWarnings("unchecked")
    public static <T> boolean addAll(Collection<? super T> collection, Object[] elements) {
        return Collections.addAll(collection, (T[]) elements);
    }

    /**
     * The elements joined with the separator, between the prefix and postfix (none when null),
     * each written through the transform when one is given. The last argument is the mask of the
     * defaulted arguments, as the compiler passes it.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                      Function1 transform, int defaultsMask) {
        StringBuilder builder = new StringBuilder(prefix != null ? prefix : "");
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                builder.append((defaultsMask & 1) != 0 ? ", " : separator);
            }
            first = false;
            builder.append(transform != null ? transform.invoke(item) : item);
        }
        return builder.append(postfix != null ? postfix : "").toString();
    }
}
