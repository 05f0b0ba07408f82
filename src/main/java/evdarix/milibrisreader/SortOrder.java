package evdarix.milibrisreader;

import java.util.Comparator;

/**
 * Orders stored error reports newest first; a report without a time comes first.
 */
public final class SortOrder implements Comparator<Object> {
    public final int kind;

    public SortOrder(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        Long first = ((ErrorReport) a).timestamp;
        Long second = ((ErrorReport) b).timestamp;
        if (first == null) {
            return second == null ? 0 : -1;
        }
        if (second == null) {
            return 1;
        }
        return second.compareTo(first);
    }
}
