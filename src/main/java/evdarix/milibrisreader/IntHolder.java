package evdarix.milibrisreader;

/**
 * A mutable int shared with a callback or lambda, such as a running index or count.
 */
public final class IntHolder {
    public int value;
}
