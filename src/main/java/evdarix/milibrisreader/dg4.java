package evdarix.milibrisreader;

/**
 * Holds the function c that single values are handed to as one-element argument arrays.
 */
public final class dg4 {
    public final Object c;

    public dg4(VarargFunction function) {
        this.c = function;
    }
}
