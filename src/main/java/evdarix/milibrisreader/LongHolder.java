package evdarix.milibrisreader;

/** Mutable holder of a number a suspending store operation fills in, such as a data version. */
public final class LongHolder {
    public int value;
}
