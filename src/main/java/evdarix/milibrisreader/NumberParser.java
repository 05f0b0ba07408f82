package evdarix.milibrisreader;

/**
 * Reads numbers from text without throwing.
 */
public final class NumberParser {
    private NumberParser() {
    }

    /** The number the text holds, or null when it holds none. */
    public static Float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The exact decimal the text holds; throws NumberFormatException when it holds none. */
    public static java.math.BigDecimal parse(String text) {
        return NumberParsers.parseBigDecimal(text);
    }
}
