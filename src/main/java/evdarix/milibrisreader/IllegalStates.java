package evdarix.milibrisreader;

/**
 * Throws the illegal-state error of a call made in the wrong state.
 */
public final class IllegalStates {
    private IllegalStates() {
    }

    public static void raise() {
        throw new IllegalStateException();
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }
}
