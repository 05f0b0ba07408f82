/*
 * Comparator that reverses the shared OrderingHolder ordering by swapping its arguments; hashCode
 * and toString are derived from that ordering.
 */
package evdarix.milibrisreader;

import java.io.Serializable;

public final class ReverseComparator extends ComparatorBase implements Serializable {

    public ReverseComparator() {
        super(0);
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Swapping the operands flips the result: if the ordering puts a before b (negative),
        // compare(a, b) here returns the ordering's compare(b, a), which is positive.
        return OrderingHolder.ordering.compare(o2, o1);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof ReverseComparator) && OrderingHolder.ordering.equals(OrderingHolder.ordering);
    }

    @Override
    public final int hashCode() {
        return -OrderingHolder.ordering.hashCode();
    }

    @Override
    public final String toString() {
        return OrderingHolder.ordering.toString().concat(".reverse()");
    }
}
