package evdarix.milibrisreader;

import android.net.Uri;

/** Small string builders used for log lines, error messages and scripts. */
public final class StringConcat {
    private StringConcat() {
    }

    /** Joins the parts in order. */
    public static String concat(String... parts) {
        return builder(parts).toString();
    }

    /** A builder already holding the parts in order, for the caller to go on appending. */
    public static StringBuilder builder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** {@code prefix + body + end}, e.g. a script statement closed by its ';'. */
    public static String build(char end, String prefix, String body) {
        return prefix + body + end;
    }

    /** {@code prefix + uri}. */
    public static String concatUri(Uri uri, String prefix) {
        return prefix + uri;
    }

    /** {@code prefix + value}. */
    public static String appendInt(int value, String prefix) {
        return prefix + value;
    }

    /** {@code prefix + value + suffix}. */
    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** {@code prefix} followed by the class name. */
    public static String withClassName(Class<?> cls, String prefix) {
        return prefix + cls.getName();
    }

    /** Appends {@code prefix + number + separator + text} to the builder. */
    public static void appendNumberAndText(int number, String prefix, String separator, String text, StringBuilder builder) {
        builder.append(prefix).append(number).append(separator).append(text);
    }

    /** Appends {@code label + value} and returns the builder's text. */
    public static String appendAndBuild(StringBuilder builder, String label, String value) {
        return builder.append(label).append(value).toString();
    }
}
