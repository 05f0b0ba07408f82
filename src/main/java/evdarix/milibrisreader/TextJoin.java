package evdarix.milibrisreader;

/**
 * Joins pieces of text into one string.
 */
public final class TextJoin {
    private TextJoin() {
    }

    public static String concat(Object... parts) {
        return appendAll(new StringBuilder(), parts);
    }

    /** Appends every part to the builder and returns the whole text. */
    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The prefix and the text, ended with the given character. */
    public static String withSuffix(char suffix, String prefix, Object text) {
        return prefix + text + suffix;
    }
}
