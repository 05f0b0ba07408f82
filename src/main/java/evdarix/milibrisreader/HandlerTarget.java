package evdarix.milibrisreader;

/** Where a loaded bitmap goes: its receiver and the index of the target it is for. */
public final class HandlerTarget {
    public final Object owner;
    public final int index;

    public HandlerTarget(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }
}
