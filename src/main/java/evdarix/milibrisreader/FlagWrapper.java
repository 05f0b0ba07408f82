package evdarix.milibrisreader;

import android.util.SparseBooleanArray;

/** An immutable set of integer flags. */
public final class FlagWrapper {
    public final SparseBooleanArray bits;

    public FlagWrapper(SparseBooleanArray bits) {
        this.bits = bits;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FlagWrapper)) {
            return false;
        }
        SparseBooleanArray other = ((FlagWrapper) object).bits;
        if (bits.size() != other.size()) {
            return false;
        }
        for (int i = 0; i < bits.size(); i++) {
            if (bits.keyAt(i) != other.keyAt(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = bits.size();
        for (int i = 0; i < bits.size(); i++) {
            hash = hash * 31 + bits.keyAt(i);
        }
        return hash;
    }
}
