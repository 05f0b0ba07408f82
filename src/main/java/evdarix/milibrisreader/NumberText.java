package evdarix.milibrisreader;

/**
 * Builds texts that end with a number.
 */
public final class NumberText {
    private NumberText() {
    }

    /** The prefix followed by the number, e.g. "Unknown toast: 9". */
    public static String prefixed(int number, String prefix) {
        return prefix + number;
    }
}
