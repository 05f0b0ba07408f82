package evdarix.milibrisreader;

import java.util.List;

/**
 * The list behind a repeated field of a lite message: frozen once shared, and replaced by a larger
 * mutable copy when a frozen one must grow.
 */
public interface RepeatedField extends List {
    /** A mutable copy of this list with room for {@code capacity} elements. */
    RepeatedField copyWithCapacity(int capacity);
}
