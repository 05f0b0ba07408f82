package evdarix.milibrisreader;

/**
 * Throws the errors of failed checks: an illegal state, or a required value that is missing.
 */
public final class ThrowHelper {

    private ThrowHelper() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
