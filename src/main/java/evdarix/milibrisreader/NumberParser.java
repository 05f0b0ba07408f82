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
}
