package evdarix.milibrisreader;

/**
 * Indexed read access to the elements of a list.
 */
public interface ListView {
    int size();

    Object elementAt(int index);
}
