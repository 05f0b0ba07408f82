package evdarix.milibrisreader;

/**
 * Tests a value (a flag, an item) and answers whether it passes.
 */
public interface FlagPredicate {
    boolean test(Object value);
}
