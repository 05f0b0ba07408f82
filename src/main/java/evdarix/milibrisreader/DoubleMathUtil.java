/*
 * Bit-level helpers on doubles: tests for whole numbers and powers of two, and a base-2 logarithm
 * rounded up. The tests read the mantissa bits from DoubleBits and compare them with the unbiased
 * exponent from Math.getExponent. log2Ceiling fixes its rounding mode to CEILING, and uses
 * isPowerOfTwo to decide whether to add one.
 */
package evdarix.milibrisreader;

import java.math.RoundingMode;

public abstract class DoubleMathUtil {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0);
    }

    public static boolean isInteger(double x) {
        // 52 minus the trailing zeros gives the position of the lowest set fraction bit; the value
        // is whole when that position does not exceed the exponent. Example: 6.0 = 1.1b x 2^2 has
        // its lowest fraction bit at 1, and 1 <= 2 gives true; 0.75 = 1.1b x 2^-1 gives 1 <= -1,
        // false. Zero is accepted on its own.
        return DoubleBits.isNormal(x) && (x == 0.0 || 52 - Long.numberOfTrailingZeros(DoubleBits.toMantissaBits(x)) <= Math.getExponent(x));
    }

    public static boolean isPowerOfTwo(double x) {
        if(x > 0 && DoubleBits.isNormal(x)) {
            long bits = DoubleBits.toMantissaBits(x);
            // Clearing the lowest set bit with bits & (bits - 1) leaves zero only when at most one
            // mantissa bit is set.
            return (bits & bits - 1L) == 0L ? true : false;
        }

        return false;
    }

    public static int log2Ceiling(double x) {
        RoundingMode mode = RoundingMode.CEILING;
        boolean increment = false;
        // Zero, negative and non-finite inputs throw before any rounding.
        Preconditions.checkArgument("x must be positive and finite", x > 0.0 && DoubleBits.isNormal(x));
        int exponent = Math.getExponent(x);
        // Inputs whose exponent is below -1022 skip the switch and are rescaled at the end.
        if(Math.getExponent(x) >= -1022) {
            boolean powerOfTwo;
            switch(mode) {
                case UNNECESSARY:
                    MathChecks.checkRoundingUnnecessary(DoubleMathUtil.isPowerOfTwo(x));
                    break;
                case FLOOR:
                    break;
                case CEILING:
                    // Rounds up unless x is an exact power of two. Example: 5.0 has exponent 2 and
                    // is no power of two, giving 3; 4.0 gives 2.
                    increment = !DoubleMathUtil.isPowerOfTwo(x);
                    break;
                case DOWN:
                    if(exponent < 0) {
                        increment = true;
                    }
                    powerOfTwo = DoubleMathUtil.isPowerOfTwo(x);
                    increment &= !powerOfTwo;
                    break;
                case UP:
                    if(exponent >= 0) {
                        increment = true;
                    }
                    powerOfTwo = DoubleMathUtil.isPowerOfTwo(x);
                    increment &= !powerOfTwo;
                    break;
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN: {
                    // Mantissa scaled into [1, 2); compared against sqrt(2) by squaring
                    double normalized = Double.longBitsToDouble(Double.doubleToRawLongBits(x) & 0xfffffffffffffL | 0x3ff0000000000000L);
                    if(normalized * normalized > 2.0) {
                        increment = true;
                    }
                    break;
                }
                default:
                    BundleRestorer.preventInstantiation();
                    return 0;
            }

            return increment ? exponent + 1 : exponent;
        }

        // Multiplies by 2^52 to lift x to exponent -1022 or above, then takes 52 off the result to
        // undo the scaling.
        return DoubleMathUtil.log2Ceiling(x * 4.503599627370496E15) - 52;
    }
}
