package evdarix.milibrisreader;

/** Callback bound to a banner adapter; {@link #kind} tells which of the adapter's events it serves. */
public final class AdapterCallback {
    public final Object adapter;
    public final int kind;

    public AdapterCallback(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }
}
