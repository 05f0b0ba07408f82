package evdarix.milibrisreader;

/**
 * Small text operations: replacing every occurrence of a piece of text, and comparing two
 * strings that may be null.
 */
public final class TextHelper {
    private TextHelper() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    /** Whether both are null, or equal (ignoring case if asked). */
    public static boolean areEqual(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
