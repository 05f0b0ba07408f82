package evdarix.milibrisreader;

import android.util.SparseBooleanArray;

/** Gathers integer flags, then builds them once into a FlagWrapper. */
public final class FlagsBuilder {
    public final SparseBooleanArray bits = new SparseBooleanArray();
    public final int kind;
    public boolean built;

    public FlagsBuilder(int kind) {
        this.kind = kind;
    }

    public FlagsBuilder add(int flag) {
        Preconditions.checkState(!built);
        bits.append(flag, true);
        return this;
    }

    public FlagWrapper build() {
        Preconditions.checkState(!built);
        built = true;
        return new FlagWrapper(bits);
    }
}
