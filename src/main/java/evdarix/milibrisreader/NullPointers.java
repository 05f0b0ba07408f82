package evdarix.milibrisreader;

/**
 * Throws the null-pointer error of a required value that is missing.
 */
public final class NullPointers {
    private NullPointers() {
    }

    public static void raise() {
        throw new NullPointerException();
    }

    public static void raise(String message) {
        throw new NullPointerException(message);
    }
}
