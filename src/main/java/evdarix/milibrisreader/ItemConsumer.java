package evdarix.milibrisreader;

/**
 * Takes one item and acts on it.
 */
public interface ItemConsumer {
    void accept(Object item);
}
