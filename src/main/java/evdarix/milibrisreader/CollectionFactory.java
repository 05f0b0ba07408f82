package evdarix.milibrisreader;

/** Creates a new, empty collection. */
public interface CollectionFactory {
    Object createCollection();
}
