package evdarix.milibrisreader;

/** A repeated field of a message: changeable while the message is built, then frozen. */
public abstract class AbstractProtoList extends java.util.AbstractList<Object> implements ProtoList {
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
