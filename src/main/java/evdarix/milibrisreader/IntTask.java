package evdarix.milibrisreader;

/** A playback event of the given kind handed to each listener. */
public final class IntTask implements ObjectCallback {
    public final int kind;

    public IntTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        // No file gives this event's data or a listener member for it.
    }
}
