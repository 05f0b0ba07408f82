/*
 * Presents one track of a chunk stream as a sample stream, passing readiness, skipping and reading
 * to the sample reader. Reads and skips stop at the first sample index that the pending chunk
 * reports for track + 1, and nothing is read or skipped while a reset is pending. A format-changed
 * event is sent on the first skip that moves the reader or on the first read that reaches the
 * reader, and only once.
 */
package evdarix.milibrisreader;

public final class SampleStreamWrapper implements MediaSampleStream {
    public final ChunkStream sampleQueue;
    public final ChunkStream sourceQueue;
    public final SampleReader reader;
    /**
     * Set once the format event has been sent and never cleared here, so the event goes out at
     * most once per wrapper.
     */
    public boolean formatSent;
    public final int track;

    public SampleStreamWrapper(
            ChunkStream sampleQueue,
            ChunkStream sourceQueue,
            SampleReader reader,
            int track) {
        this.sampleQueue = sampleQueue;
        this.sourceQueue = sourceQueue;
        this.reader = reader;
        this.track = track;
    }

    @Override
    public final void checkError() {
    }

    @Override
    public final boolean isReady() {
        return !this.sampleQueue.isPendingReset()
                && this.reader.isReady(this.sampleQueue.loadingFinished);
    }

    public final void notifyFormat() {
        if (!this.formatSent) {
            ChunkStream q = this.sampleQueue;
            q.eventDispatcher.notifyFormatChanged(
                    q.trackTypes[this.track],
                    q.trackFormats[this.track],
                    0,
                    null,
                    q.lastSeekPosition);
            this.formatSent = true;
        }
    }

    @Override
    public final int skipData(long position) {
        ChunkStream q = this.sampleQueue;
        if (q.isPendingReset()) {
            return 0;
        }
        boolean finished = q.loadingFinished;
        SampleReader reader = this.reader;
        int skipCount = reader.getSkipCount(position, finished);
        MediaChunk chunk = q.pendingChunk;
        if (chunk != null) {
            // Clamps the skip to the pending chunk's bound: asking for 10 with bound 7 and read
            // index 4 skips 3.
            skipCount = Math.min(skipCount, chunk.getFirstSampleIndex(this.track + 1) - reader.getReadIndex());
        }

        reader.skip(skipCount);
        if (skipCount > 0) {
            notifyFormat();
        }

        return skipCount;
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderBuffer buffer, int flags) {
        ChunkStream q = this.sampleQueue;
        if (!q.isPendingReset()) {
            MediaChunk chunk = q.pendingChunk;
            SampleReader reader = this.reader;
            if (chunk == null || chunk.getFirstSampleIndex(this.track + 1) > reader.getReadIndex()) {
                notifyFormat();
                return reader.read(formatHolder, buffer, flags, q.loadingFinished);
            }
        }
        // Returned both while a reset is pending and once the read index has reached the pending
        // chunk's bound.
        return -3;
    }
}
