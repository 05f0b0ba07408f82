package evdarix.milibrisreader;

/**
 * Gives an item its integer rank, used to order or pick items.
 */
public interface ItemRanker {
    int apply(Object item);
}
