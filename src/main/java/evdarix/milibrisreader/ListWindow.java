package evdarix.milibrisreader;

import java.util.List;
import java.util.RandomAccess;

/**
 * Read-only view on a range of another list.
 */
public final class ListWindow extends AbstractIndexedList implements RandomAccess {
    public final AbstractIndexedList list;
    public final int offset;
    public final int windowSize;

    public ListWindow(AbstractIndexedList list, int beginIndex, int endIndex) {
        super(0);
        this.list = list;
        this.offset = beginIndex;
        com.google.common.base.Preconditions.checkPositionIndexes(beginIndex, endIndex, list.getSize());
        windowSize = endIndex - beginIndex;
    }

    @Override public int getSize() {
        return windowSize;
    }

    @Override public Object get(int index) {
        if ((index >= 0) && (index < windowSize)) {
            return list.get(offset + index);
        }
        else {
            int t = index;
            int s = windowSize;
            Failures.indexOutOfBounds(ViewFinder.format(t, s, "index: ", ", size: "));
        }

        return null;
    }

    @Override public List subList(int beginIndex, int endIndex) {
        int t = windowSize;
        com.google.common.base.Preconditions.checkPositionIndexes(beginIndex, endIndex, t);
        return new ListWindow(list, offset + beginIndex, offset + endIndex);
    }
}
