package evdarix.milibrisreader;

/** Values kept in an array, read one at a time by index as iterators walk them. */
public interface ValueArray {
    int count();

    Object elementAt(int index);
}
