package evdarix.milibrisreader;

import java.util.AbstractList;

/** Base of a message's repeated-field lists: changeable while the message is built, then frozen. */
public abstract class ProtoListBase extends AbstractList implements ReadableMarker {
    public boolean isMutable = true;

    public final void makeImmutable() {
        isMutable = false;
    }

    protected final void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
