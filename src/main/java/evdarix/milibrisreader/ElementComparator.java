package evdarix.milibrisreader;

import java.util.Comparator;

/** Orders elements by their natural order (they are comparable). */
public final class ElementComparator implements Comparator<Object> {
    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        return ((Comparable<Object>) a).compareTo(b);
    }
}
