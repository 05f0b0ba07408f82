package evdarix.milibrisreader;

/** Argument checks on sizes and counts. */
public final class SizeChecks {

    private SizeChecks() {
    }

    /** Fails when the value is negative; returns it otherwise. */
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
