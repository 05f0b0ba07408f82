package evdarix.milibrisreader;

/** Argument checks of the integer and floating point helpers. */
public final class MathChecks {
    private MathChecks() {
    }

    /** Throws when a value rounded with the UNNECESSARY mode was not exact. */
    public static void checkRoundingUnnecessary(boolean exact) {
        if (!exact) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    /** Returns x, or throws when it is negative. */
    public static long checkNonNegative(long x, String role) {
        if (x < 0) {
            throw new IllegalArgumentException(role + " (" + x + ") must be >= 0");
        }
        return x;
    }
}
