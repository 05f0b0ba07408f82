/*
 * Wraps an upstream CueSource and shifts its times by offsetUs: lookups subtract the offset before
 * asking upstream, and timeOf adds it back. The mode fixed by the constructor decides where
 * release sends the object, and upstream must be set before any query since it is used directly.
 */
package evdarix.milibrisreader;

import java.util.List;

public final class OffsetTimeline extends ReusableBuffer implements CueSource {
    public CueSource upstream;
    public long offsetUs;
    public final int mode;
    public Object owner;

    public OffsetTimeline() {
        super(4);
        this.mode = 0;
    }

    public OffsetTimeline(BufferDecoder bufferDecoder) {
        super(4);
        this.mode = 1;
        this.owner = bufferDecoder;
    }

    @Override
    public final int indexOf(long time) {
        CueSource upstream = this.upstream;
        // E.g. offset 1,000,000 and time 1,500,000 query upstream at 500,000; timeOf adds the
        // 1,000,000 back.
        return upstream.indexOf(time - this.offsetUs);
    }

    @Override
    public final long timeOf(int index) {
        CueSource source = this.upstream;
        return source.timeOf(index) + this.offsetUs;
    }

    @Override
    public final List cuesAt(long time) {
        CueSource source = this.upstream;
        return source.cuesAt(time - this.offsetUs);
    }

    @Override
    public final int eventCount() {
        CueSource source = this.upstream;
        return source.eventCount();
    }

    @Override
    public final void reset() {
        // Clears the inherited count, time and ready flag plus the upstream link, so a pooled
        // instance holds no old cues.
        this.count = 0;
        this.timeUs = 0L;
        this.ready = false;
        this.upstream = null;
    }

    @Override
    public final void release() {
        switch (this.mode) {
            case 0:
                // Mode 0 resets the object and returns it to the owner's pool; mode 1 hands it to
                // the BufferDecoder's recycle without resetting here.
                SamplePool samplePool = (SamplePool) ((BillingEventListener) this.owner).pool;
                reset();
                samplePool.items.add(this);
                break;
            default:
                ((BufferDecoder) this.owner).recycle(this);
                break;
        }
    }
}
