/*
 * Gives a SparseBooleanArray an equals and hashCode that depend on DeviceInfo.sdkInt. At 24 and
 * above, both delegate to the array itself. Below 24, both walk the keys by index through getKey,
 * which checks each index against the size before calling keyAt.
 */
package evdarix.milibrisreader;

import android.util.SparseBooleanArray;

public final class SparseBooleanWrapper {
    /**
     * Stored as passed, not copied, so later changes to the array change equality and hash.
     */
    public final SparseBooleanArray entries;

    public SparseBooleanWrapper(SparseBooleanArray sparseBooleanArray) {
        this.entries = sparseBooleanArray;
    }

    public final int getKey(int i) {
        SparseBooleanArray sparseBooleanArray = this.entries;
        int size = sparseBooleanArray.size();
        IndexChecks.checkIndex(i, size);
        return sparseBooleanArray.keyAt(i);
    }

    @Override
    public final boolean equals(Object obj) {
        int key;
        int key2;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SparseBooleanWrapper)) {
            return false;
        }
        int i = DeviceInfo.sdkInt;
        SparseBooleanArray other = ((SparseBooleanWrapper) obj).entries;
        SparseBooleanArray sparseBooleanArray = this.entries;
        if (i >= 24) {
            return sparseBooleanArray.equals(other);
        }
        // Older platforms compare the keys one by one
        if (sparseBooleanArray.size() != other.size()) {
            return false;
        }
        for (int i2 = 0; i2 < sparseBooleanArray.size(); i2++) {
            key = getKey(i2);
            key2 = ((SparseBooleanWrapper) obj).getKey(i2);
            if (key != key2) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = DeviceInfo.sdkInt;
        SparseBooleanArray sparseBooleanArray = this.entries;
        if (i < 24) {
            // Starts from the size and folds in each key with multiplier 31. For example, keys {2,
            // 5} give 2*31 + 2 = 64, then 64*31 + 5 = 1989.
            int size = sparseBooleanArray.size();
            for (int i2 = 0; i2 < sparseBooleanArray.size(); i2++) {
                size = (size * 31) + getKey(i2);
            }
            return size;
        }
        return sparseBooleanArray.hashCode();
    }
}
