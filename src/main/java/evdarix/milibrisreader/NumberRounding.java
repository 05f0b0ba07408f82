package evdarix.milibrisreader;

import kotlin.math.MathKt;

/**
 * Rounds to the nearest whole number, halves away from zero, on Kotlin's roundToInt; NaN cannot be
 * rounded and throws.
 */
public final class NumberRounding {

    private NumberRounding() {
    }

    public static int round(double value) {
        return MathKt.roundToInt(value);
    }

    public static int round(float value) {
        return MathKt.roundToInt(value);
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
