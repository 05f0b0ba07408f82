/*
 * Wraps a SampleStream so its sample times are shifted by offsetUs: positions going in lose the
 * offset and times coming out gain it.
 */
package evdarix.milibrisreader;

public final class TimeOffsetSampleStream implements SampleStream {
    public final SampleStream delegate;
    public final long offsetUs;

    public TimeOffsetSampleStream(SampleStream delegate, long offsetUs) {
        this.delegate = delegate;
        this.offsetUs = offsetUs;
    }

    @Override
    public final void maybeThrowError() {
        this.delegate.maybeThrowError();
    }

    @Override
    public final boolean isReady() {
        return this.delegate.isReady();
    }

    @Override
    public final int skipData(long positionUs) {
        // e.g. with offsetUs 1000000, skipping to 5000000 asks the delegate for 4000000.
        return this.delegate.skipData(positionUs - this.offsetUs);
    }

    @Override
    public final int readData(KeyData formatHolder, DecoderBuffer buffer, int flags) {
        int result = this.delegate.readData(formatHolder, buffer, flags);
        // shift the read sample's time by the offset, never below zero
        if (result == -4) {
            // e.g. timeUs 200 with offsetUs -500 gives max(0, -300) = 0.
            buffer.timeUs = Math.max(0L, buffer.timeUs + this.offsetUs);
        }
        return result;
    }
}
