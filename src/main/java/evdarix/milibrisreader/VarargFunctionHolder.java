package evdarix.milibrisreader;

/**
 * Holds the function c that single values are handed to as one-element argument arrays.
 */
public final class VarargFunctionHolder {
    public final Object c;

    public VarargFunctionHolder(VarargFunction function) {
        this.c = function;
    }
}
