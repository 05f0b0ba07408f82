package evdarix.milibrisreader;

/**
 * Throws the illegal-argument error of a value outside the accepted range.
 */
public final class IllegalArguments {
    private IllegalArguments() {
    }

    public static void raise() {
        throw new IllegalArgumentException();
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }
}
