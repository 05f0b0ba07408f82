package evdarix.milibrisreader;

/**
 * A function of an argument array.
 */
public interface gw0 {
    Object apply(Object[] arguments);
}
