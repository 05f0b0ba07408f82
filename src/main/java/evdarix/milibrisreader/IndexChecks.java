package evdarix.milibrisreader;

/**
 * Argument, state and index checks that throw when a caller breaks a method's contract.
 */
public final class IndexChecks {
    private IndexChecks() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Throws with {@code template} filled in with {@code value} when the expression is false. */
    public static void checkArgument(String template, Object value, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, value));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Same as {@link #checkState(boolean)}. */
    public static void check(boolean expression) {
        checkState(expression);
    }

    /** Checks that {@code index} is an element of a list of {@code size} elements. */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    /** Same as {@link #checkElementIndex(int, int)}. */
    public static int checkIndex(int index, int size) {
        return checkElementIndex(index, size);
    }

    /** Checks that {@code start..end} is a range within a list of {@code size} elements. */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("range [" + start + ", " + end + ") must be within [0, " + size + "]");
        }
    }
}
