package evdarix.milibrisreader;

/**
 * Counts of a media decoder's work, taken when it is enabled or disabled: inits, releases, buffers
 * queued, rendered, skipped and dropped.
 */
public final class DecoderCounterSnapshot {
    public int decoderInitCount;
    public int decoderReleaseCount;
    public int queuedInputBufferCount;
    public int renderedOutputBufferCount;
    public int skippedOutputBufferCount;
    public int droppedBufferCount;
}
