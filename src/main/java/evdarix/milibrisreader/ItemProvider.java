package evdarix.milibrisreader;

/** Gives the item at a position. */
public interface ItemProvider {
    Object itemAt(Integer index);
}
