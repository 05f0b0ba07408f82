package evdarix.milibrisreader;

/**
 * Node of a circular linked list; a node alone links to itself, and the list's head node is the
 * end marker of a walk.
 */
public class BaseEntity {
    public BaseEntity next = this;

    /** First node after this one, when this node heads a list. */
    public Object head() {
        return next;
    }

    public BaseEntity next() {
        return next;
    }
}
