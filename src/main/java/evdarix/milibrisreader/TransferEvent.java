package evdarix.milibrisreader;

/** A data transfer event of the media player: bytes moved and the time it took. */
public final class TransferEvent {
    public final long bytes;
    public final long elapsedMs;

    public TransferEvent(long bytes, long elapsedMs) {
        this.bytes = bytes;
        this.elapsedMs = elapsedMs;
    }
}
