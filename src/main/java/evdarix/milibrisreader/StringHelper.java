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
