/*
 * Wraps a FlagWrapper and tests its bits. Equality and hashing delegate to the wrapped flags, so
 * two instances match when their flags do.
 */
package evdarix.milibrisreader;

public final class SelectionFlags {
    public final FlagWrapper flags;

    public SelectionFlags(FlagWrapper flags2) {
        this.flags = flags2;
    }

    public final boolean containsAny(int... flagValues) {
        // Returns true at the first set bit; with no arguments it returns false.
        for (int flag : flagValues) {
            if (this.flags.bits.get(flag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectionFlags)) {
            return false;
        }
        return this.flags.equals(((SelectionFlags) obj).flags);
    }

    @Override
    public final int hashCode() {
        return this.flags.hashCode();
    }
}
