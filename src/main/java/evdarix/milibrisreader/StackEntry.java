package evdarix.milibrisreader;

/** A pending element of a queue read: its key, the offset it ends at and its flag. */
public final class StackEntry {
    public final long key;
    public final long limit;
    public final long flag;

    public StackEntry(long key, long limit, long flag) {
        this.key = key;
        this.limit = limit;
        this.flag = flag;
    }
}
