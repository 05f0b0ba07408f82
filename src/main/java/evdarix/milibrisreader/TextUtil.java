package evdarix.milibrisreader;

/**
 * Builds messages from parts.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /** Appends the message, then the value, to the builder and returns the text. */
    public static String concat(Object value, String message, StringBuilder builder) {
        return builder.append(message).append(value).toString();
    }

    /** Appends the parts in order to the builder and returns the text. */
    public static String concat(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The message followed by the value. */
    public static String join(Object value, String message) {
        return message + value;
    }
}
