package evdarix.milibrisreader;

import java.util.AbstractList;

/**
 * Base of the repeated-field lists: tracks whether the list may still be changed, and refuses
 * changes once it is frozen.
 */
public abstract class BaseRepeatedField extends AbstractList implements RepeatedField {
    public boolean mutable = true;

    /** Freezes the list: later changes throw. */
    public final void makeImmutable() {
        this.mutable = false;
    }

    protected final void ensureMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
