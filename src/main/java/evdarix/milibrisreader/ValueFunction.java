package evdarix.milibrisreader;

/**
 * A function of one value.
 */
public interface ValueFunction {
    Object apply(Object value);
}
