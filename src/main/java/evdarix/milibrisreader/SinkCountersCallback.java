package evdarix.milibrisreader;

/** The callback the counters a holder sends to its sink carry back to it; no file gives what it is told. */
public final class SinkCountersCallback {
    public final MultiHolder owner;

    public SinkCountersCallback(MultiHolder owner) {
        this.owner = owner;
    }
}
