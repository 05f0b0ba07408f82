package evdarix.milibrisreader;

/**
 * A function of two values giving a third, such as mapping a list with a context value.
 */
public interface PairFunction {
    Object mapList(Object first, Object second);
}
