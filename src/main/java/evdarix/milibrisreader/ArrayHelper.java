package evdarix.milibrisreader;

/**
 * Array helpers as Kotlin's standard library gives them, for the Java callers.
 */
public final class ArrayHelper {

    private ArrayHelper() {
    }

    /** Whether the array holds an element equal to the value (null matching null). */
    public static <T> boolean contains(T[] array, T value) {
        return kotlin.collections.ArraysKt.contains(array, value);
    }
}
