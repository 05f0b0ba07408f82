package evdarix.milibrisreader;

/** A pool shared by the data callbacks, holding at most maxSize reusable entries. */
public final class MultiTypeHandler {
    public final int maxSize;

    public MultiTypeHandler(int maxSize) {
        this.maxSize = maxSize;
    }
}
