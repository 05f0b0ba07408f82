package evdarix.milibrisreader;

/**
 * Null-safe comparisons of objects.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** True when both are null or a.equals(b). */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
