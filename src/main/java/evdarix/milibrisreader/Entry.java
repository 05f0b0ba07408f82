package evdarix.milibrisreader;

/**
 * One entry of a counted collection: an element and how many times it stands there.
 */
public class Entry {
    public final Object element;
    public final int count;

    public Entry(Object element, int count) {
        this.element = element;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return count == 1 ? String.valueOf(element) : element + " x " + count;
    }
}
