package evdarix.milibrisreader;

/**
 * String helpers as Kotlin's standard library gives them, for the Java callers.
 */
public final class StringExtensions {

    private StringExtensions() {
    }

    /** Equality of two possibly null strings, ignoring case when asked. */
    public static boolean equals(String a, String b, boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(a, b, ignoreCase);
    }

    /** Every occurrence of oldValue replaced with newValue. */
    public static String replace(String text, String oldValue, String newValue) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, false);
    }
}
