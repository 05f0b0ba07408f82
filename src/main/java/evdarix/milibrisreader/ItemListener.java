package evdarix.milibrisreader;

/**
 * Told when an item of a list changes, and when the list is released.
 */
public interface ItemListener {
    void update(int index, Object item);

    void release();
}
