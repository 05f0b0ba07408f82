package evdarix.milibrisreader;

import java.util.Locale;

/** Text searches. */
public final class TextMatcher {
    private TextMatcher() {
    }

    public static boolean contains(String text, String part, boolean ignoreCase) {
        if (ignoreCase) {
            return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
        }
        return text.contains(part);
    }
}
