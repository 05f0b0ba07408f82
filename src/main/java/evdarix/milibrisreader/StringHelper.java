package evdarix.milibrisreader;

/**
 * String helpers as Kotlin's standard library and the compiler's string building give them, for
 * the Java callers.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** Whether the prefix stands in the text at the given index. */
    public static boolean startsWithAt(String text, int startIndex, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, startIndex, ignoreCase);
    }

    /** The value of an ASCII hex digit, or -1. */
    public static int parseHexDigit(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return kotlin.text.StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** Every occurrence of oldValue replaced with newValue. */
    public static String replace(String text, String oldValue, String newValue) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, false);
    }

    /** Whether two date strings, possibly null, are the same, ignoring case when asked. */
    public static boolean isSameDate(String a, String b, boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(a, b, ignoreCase);
    }

    /** A time in epoch milliseconds written as a decimal number. */
    public static long parseMillis(String text) {
        return Long.parseLong(text);
    }

    /** The builder's text with the number appended after the message: "negative size: -1". */
    public static String concat(int value, String message, StringBuilder builder) {
        builder.append(message);
        builder.append(value);
        return builder.toString();
    }

    /** The given parts joined into one string. */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The builder's text with the flag and the closing character appended. */
    public static String appendWithChar(StringBuilder builder, boolean value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
