package evdarix.milibrisreader;

/**
 * Tells whether an item of a flow is let through.
 */
public interface ItemPredicate {
    boolean test(Object item);
}
