package evdarix.milibrisreader;

import java.util.List;

/** A repeated field of a generated protocol-buffer message. */
public interface ProtoList extends List<Object> {
    /** A modifiable copy of this list with room for at least {@code capacity} elements. */
    ProtoList mutableCopyWithCapacity(int capacity);
}
