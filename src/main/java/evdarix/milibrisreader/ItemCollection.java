package evdarix.milibrisreader;

/** A collection that registered items are added to or read from. */
public interface ItemCollection {
}
