package evdarix.milibrisreader;

/** Small string helpers of the app and its libraries. */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** {@code prefix + first + middle + second}, e.g. ("length > ", 16384, ": ", 20000). */
    public static String concatTwoInts(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }

    /** The text without the line breaks at its end. */
    public static CharSequence removeTrailingNewLines(CharSequence text) {
        int end = text.length();
        while (end > 0 && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == '\r')) {
            end--;
        }
        return text.subSequence(0, end);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Appends the value then the suffix, e.g. 2 and "h" give "2h". */
    public static String appendWithSuffix(long value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }

    /** The text from {@code start}, without its last {@code count} characters. */
    public static String trimEnd(int count, int start, String text) {
        return text.substring(start, Math.max(start, text.length() - count));
    }
}
