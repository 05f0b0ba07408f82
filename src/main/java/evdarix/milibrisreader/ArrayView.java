package evdarix.milibrisreader;

/**
 * Indexed read access to the elements of an array.
 */
public interface ArrayView {
    int size();

    Object elementAt(int index);
}
