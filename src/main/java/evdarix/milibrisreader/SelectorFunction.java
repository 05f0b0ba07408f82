/*
 * Function whose mode picks the behaviour: mode 0 returns a ParcelableEntry's timestamp, and any
 * other mode returns how many bits are set in an Integer.
 */
package evdarix.milibrisreader;

import java.util.function.Function;

public final class SelectorFunction implements Function {
    public static final SelectorFunction EXTRACT_FIELD = new SelectorFunction(0);
    public static final SelectorFunction BIT_COUNT = new SelectorFunction(1);
    public static final SelectorFunction BIT_COUNT_ALT = new SelectorFunction(2);

    public final int mode;

    public SelectorFunction(int i) { this.mode = i; }

    @Override
    public final Object apply(Object value) {
        switch (this.mode) {
            case 0:
                return ((ParcelableEntry) value).timestamp;
            case 1:
                // For example, 11 (binary 1011) yields 3; a non-Integer input throws
                // ClassCastException.
                int bits = Integer.bitCount((Integer) value);
                return new Integer(bits);
            default:
                int altBits = Integer.bitCount((Integer) value);
                return new Integer(altBits);
        }
    }
}
