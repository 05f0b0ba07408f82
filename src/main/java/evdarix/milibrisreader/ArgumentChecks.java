package evdarix.milibrisreader;

/** Argument and state checks that throw when the condition does not hold. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Throws for a value that failed its check, the message naming it after {@code prefix}. */
    public static void checkArgument(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }
}
