package evdarix.milibrisreader;

/**
 * The library's error throwers under the name some callers use; each hands on to {@link Errors}.
 */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    public static void illegalState(String message) {
        Errors.illegalState(message);
    }

    public static void throwNullPointer(String message) {
        Errors.throwNullPointer(message);
    }

    public static void throwIfFatal(Throwable error) {
        Errors.throwIfFatal(error);
    }
}
