package evdarix.milibrisreader;

/**
 * Indexed read access to the elements of a sparse array, in key order.
 */
public interface SparseArrayView {
    int size();

    Object elementAt(int index);
}
