package evdarix.milibrisreader;

/** Throws the app's common errors: a failed state, an unsupported type or a missing view. */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Fails for a type that cannot be handled; the message names the type after the prefix. */
    public static void failWith(Object type, String prefix) {
        throw new IllegalStateException(prefix + type);
    }

    public static void missingView(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
