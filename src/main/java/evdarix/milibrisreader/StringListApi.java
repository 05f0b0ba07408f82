package evdarix.milibrisreader;

import java.util.List;

/**
 * A list of strings whose elements may be kept in raw form until read.
 */
public interface StringListApi extends ElementSource {
    /** The element as stored, without turning it into a String. */
    Object getRawElement(int index);

    /** Appends every element of other. */
    void addAllFrom(ElementSource other);

    /** A read-only view of the stored elements. */
    List asUnmodifiableList();

    /** A read-only view of this list as strings. */
    StringListApi toStringListView();
}
