package evdarix.milibrisreader;

import android.util.SparseBooleanArray;

/**
 * Gathers the event flags a listener collects until they are sent; build() gives them as a
 * {@link FlagSet}.
 */
public final class FlagsBuilder {
    public final int kind;
    private final SparseBooleanArray flags = new SparseBooleanArray();

    public FlagsBuilder(int kind) {
        this.kind = kind;
    }

    public FlagsBuilder add(int flag) {
        flags.append(flag, true);
        return this;
    }

    public FlagSet build() {
        return new FlagSet(new FlagWrapper(flags.clone()));
    }
}
