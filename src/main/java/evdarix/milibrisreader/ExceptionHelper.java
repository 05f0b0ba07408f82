package evdarix.milibrisreader;

/**
 * Throws the exceptions that binding and set-up code reports its failures with.
 */
public final class ExceptionHelper {

    private ExceptionHelper() {
    }

    /** Reports a required value that is missing, such as a view a binding needs. */
    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** Reports a component used before it was set up. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
