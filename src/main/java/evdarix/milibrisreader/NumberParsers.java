package evdarix.milibrisreader;

import java.math.BigDecimal;

/** Number parsing used by the JSON type adapters. */
public final class NumberParsers {
    private NumberParsers() {
    }

    /** Parses a decimal number; throws NumberFormatException for text that is not one. */
    public static BigDecimal parseBigDecimal(String text) {
        return new BigDecimal(text);
    }
}
