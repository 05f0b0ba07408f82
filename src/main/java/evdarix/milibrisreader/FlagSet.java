package evdarix.milibrisreader;

import android.util.SparseBooleanArray;

/**
 * A value wrapper whose equality and hash come entirely from flags.
 */
public final class FlagSet implements BundleResult {
    public final FlagWrapper flags;

    static {
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        androidx.media3.common.util.Assertions.checkState(!false);
        new FlagWrapper(sparseBooleanArray);
        int sdkInt = DeviceInfo.sdkInt;
        Integer.toString(0, 36);
    }

    /**
     * equals and hashCode dereference flags, so it must not be null.
     */
    public FlagSet(FlagWrapper flags) {
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object object) {
        boolean equal = true;
        // Same instance is equal. Otherwise the object must be a FlagSet with equal flags.
        if (this != object) {
            if (!(object instanceof FlagSet)) {
                return false;
            }
            if (!this.flags.equals(((FlagSet)object).flags)) {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Kept consistent with equals by hashing only flags.
        return this.flags.hashCode();
    }
}
