/*
 * Immutable pair of an int and a boolean with field-wise equality; only instances of exactly this
 * class compare equal.
 */
package evdarix.milibrisreader;

// Paire (int, boolean).
public final class IntFlagPair {
    public final int number;
    public final boolean enabled;

    public IntFlagPair(int n, boolean e) {
        this.number  = n;
        this.enabled = e;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        IntFlagPair that = (IntFlagPair) other;
        return this.number == that.number && this.enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        // Example: (5, true) hashes to 31 × 5 + 1 = 156.
        int result = number;
        return 31 * result + (enabled ? 1 : 0);
    }
}
