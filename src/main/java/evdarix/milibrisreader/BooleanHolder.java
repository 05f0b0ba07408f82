package evdarix.milibrisreader;

/**
 * Mutable boolean shared between a function and the callbacks it creates.
 */
public final class BooleanHolder {
    public boolean value;
}
