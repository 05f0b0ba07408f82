package evdarix.milibrisreader;

/**
 * Checks that a value a caller must supply is there; each check returns the value.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Same as {@link #checkNotNull(Object)}. */
    public static <T> T requireNotNull(T value) {
        return checkNotNull(value);
    }

    /** Same as {@link #checkNotNull(Object, String)}. */
    public static <T> T requireNonNull(T value, String message) {
        return checkNotNull(value, message);
    }
}
