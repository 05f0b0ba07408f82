package evdarix.milibrisreader;

/**
 * Indexed read access to the elements of a value sequence.
 */
public interface ValueSequence {
    int size();

    Object elementAt(int index);
}
