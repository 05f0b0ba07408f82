package evdarix.milibrisreader;

/** What comes with a queued output buffer: its flags and its presentation time. */
public final class BufferMetadata {
    public final int flags;
    public final long presentationTimeUs;

    public BufferMetadata(int flags, long presentationTimeUs) {
        this.flags = flags;
        this.presentationTimeUs = presentationTimeUs;
    }
}
