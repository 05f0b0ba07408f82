package evdarix.milibrisreader;

import java.util.AbstractList;

/** A repeated field of a generated protocol-buffer message. */
public abstract class ProtoList extends AbstractList<Object> {
    /** A modifiable copy of this list with room for at least {@code capacity} elements. */
    public abstract ProtoList mutableCopyWithCapacity(int capacity);
}
