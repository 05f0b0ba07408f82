package evdarix.milibrisreader;

import java.util.Comparator;

/** Base of the orderings: a comparator of a given kind. */
public abstract class ComparatorBase implements Comparator<Object> {

    /** Which ordering this is. */
    public final int kind;

    public ComparatorBase(int kind) {
        this.kind = kind;
    }
}
