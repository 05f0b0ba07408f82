package evdarix.milibrisreader;

import java.util.Comparator;

/**
 * Closed range of comparable values (code points), ordered by their natural order; the bounds
 * are swapped when given in reverse.
 */
public final class CharRange {
    public final Comparator comparator = Comparator.naturalOrder();
    public final Object start;
    public final Object end;

    @SuppressWarnings("unchecked")
    public CharRange(Comparable from, Comparable to) {
        if (comparator.compare(from, to) < 1) {
            this.start = from;
            this.end = to;
        } else {
            this.start = to;
            this.end = from;
        }
    }
}
