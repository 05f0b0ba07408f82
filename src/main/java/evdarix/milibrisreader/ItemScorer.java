package evdarix.milibrisreader;

/**
 * Gives an item an integer value, such as its weight, size or rank.
 */
public interface ItemScorer {
    int apply(Object item);
}
