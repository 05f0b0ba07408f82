package evdarix.milibrisreader;

/**
 * Read-only list over indexed values: subclasses give getSize() and get(int), the Kotlin base
 * supplies iteration, search and equality.
 */
public abstract class AbstractIndexedList extends kotlin.collections.AbstractList {
    /**
     * The argument is the form subclasses call the base with; it carries no state.
     */
    public AbstractIndexedList(int unused) {
        super();
    }
}
