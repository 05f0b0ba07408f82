package evdarix.milibrisreader;

public final class Placeholder {
    /** The empty metadata an item is built with when none is given. */
    public static final Placeholder PLACEHOLDER = new Placeholder();
}
