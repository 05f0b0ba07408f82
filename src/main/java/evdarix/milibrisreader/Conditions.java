package evdarix.milibrisreader;

/** Argument and state checks that throw with the given message when a condition fails. */
public final class Conditions {
    private Conditions() {
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
