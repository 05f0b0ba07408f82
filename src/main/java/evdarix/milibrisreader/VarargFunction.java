package evdarix.milibrisreader;

/**
 * A function of an argument array.
 */
public interface VarargFunction {
    Object apply(Object[] arguments);
}
