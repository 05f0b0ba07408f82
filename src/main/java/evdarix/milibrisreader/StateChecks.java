package evdarix.milibrisreader;

/** Precondition helpers that throw when the caller's state or argument is wrong. */
public final class StateChecks {
    private StateChecks() {
    }

    /** Throws IllegalStateException when the expression is false. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Same as {@link #checkState(boolean)}. */
    public static void check(boolean expression) {
        checkState(expression);
    }

    /** Returns the reference, or throws IllegalStateException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    /** Always throws: the code reached a state it cannot handle. */
    public static void fail() {
        throw new IllegalStateException();
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }
}
