/*
 * Helpers to extract a double's significand bits and test that a value is finite.
 */
package evdarix.milibrisreader;

public abstract class DoubleBits implements NumericSupport {
    public static final int ZERO = 0;

    public static long toMantissaBits(double value) {
        Preconditions.checkArgument("not a normal value", isNormal(value));
        int exponent = Math.getExponent(value);
        long mantissa = Double.doubleToRawLongBits(value) & 4503599627370495L;
        // Zero and subnormals (exponent -1023) shift left one bit; normal values gain the implicit
        // bit 2^52.
        return (exponent == -1023) ? mantissa << 1 : mantissa | 4503599627370496L;
    }

    public static boolean isNormal(double value) {
        return Math.getExponent(value) <= 1023;
    }
}
