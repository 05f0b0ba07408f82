package evdarix.milibrisreader;

import java.math.BigDecimal;

/** Number parsing of text read from JSON and from ad pages. */
public final class NumberParsing {
    private NumberParsing() {
    }

    /** The text as an exact decimal; throws NumberFormatException when it is no number. */
    public static BigDecimal parseDecimal(String text) {
        return new BigDecimal(text);
    }

    /** The text as a float, or null when it is no number. */
    public static Float toFloatOrNull(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
