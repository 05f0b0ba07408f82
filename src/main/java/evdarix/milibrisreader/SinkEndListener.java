package evdarix.milibrisreader;

/** The listener a holder adds to the sink it writes to; no file gives what it is told. */
public final class SinkEndListener {
    public final MultiHolder owner;
    public final int kind;

    public SinkEndListener(MultiHolder owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
