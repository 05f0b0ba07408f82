package evdarix.milibrisreader;

/**
 * Test applied to each item; items that fail it are dropped.
 */
public interface Predicate {
    boolean test(Object item) throws Throwable;
}
