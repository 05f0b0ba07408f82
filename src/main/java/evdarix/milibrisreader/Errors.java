package evdarix.milibrisreader;

import io.reactivex.exceptions.Exceptions;

/**
 * Throws the library's usual errors: an illegal state, a missing value or view, or a fatal error
 * caught where only recoverable ones are expected.
 */
public final class Errors {

    private Errors() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** Rethrows errors no code should swallow (virtual machine errors, linkage errors). */
    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    /** The error for an element where none was expected. */
    public static IllegalStateException unexpectedElement(java.util.Iterator<?> iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
