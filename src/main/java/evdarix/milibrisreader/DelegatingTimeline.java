/*
 * A media representation that is its own segment index, answering each index query from the
 * MultiSegmentInfo given as its period. getIndex returns this object, and getCacheKey and
 * getIndexUri return null. Count, number, time and URL lookups forward their arguments to the
 * delegate; only the time at which the next segment becomes available is worked out here.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;

public final class DelegatingTimeline extends MediaRepresentation implements SegmentIndex {
    public final MultiSegmentInfo delegate;

    public DelegatingTimeline(TrackFormat renderer, ImmutableList2 timeline, MultiSegmentInfo period, ArrayList eventListener, ArrayList chainDuration, ArrayList deadlineMs) {
        super(renderer, timeline, period, eventListener, chainDuration, deadlineMs);
        // Same object as the period handed to the superclass, kept with its MultiSegmentInfo type
        // for the forwarding calls.
        this.delegate = period;
    }

    @Override
    public final long getSegmentNum(long timeUs, long durationUs) {
        return this.delegate.getSegmentNum(timeUs, durationUs);
    }

    @Override
    public final boolean isExplicit() {
        return this.delegate.isExplicit();
    }

    @Override
    public final long getFirstSegmentNum() {
        // Read straight from the delegate's field rather than through a method.
        return this.delegate.startNumber;
    }

    @Override
    public final long getSegmentCount(long durationUs) {
        return this.delegate.getSegmentCount(durationUs);
    }

    @Override
    public final long getAvailableSegmentCount(long durationUs, long nowUs) {
        return this.delegate.getAvailableSegmentCount(durationUs, nowUs);
    }

    @Override
    public final long getTimeUs(long segmentNum) {
        return this.delegate.getSegmentTimeUs(segmentNum);
    }

    @Override
    public final String getCacheKey() {
        return null;
    }

    @Override
    public final SegmentIndex getIndex() {
        return this;
    }

    @Override
    public final UriRange getIndexUri() {
        return null;
    }

    @Override
    public final long getDurationUs(long segmentNum, long durationUs) {
        return this.delegate.getSegmentDurationUs(segmentNum, durationUs);
    }

    @Override
    public final long getFirstAvailableSegmentNum(long durationUs, long nowUs) {
        return this.delegate.getFirstAvailableSegmentNum(durationUs, nowUs);
    }

    @Override
    public final long getNextSegmentAvailableTimeUs(long durationUs, long nowUs) {
        // Unknown while a segment timeline is set
        if (this.delegate.segmentTimeline != null) {
            return -9223372036854775807L;
        }
        long first = this.delegate.getFirstAvailableSegmentNum(durationUs, nowUs);
        // The first segment past the available ones; for example, first 10 with 5 available gives
        // 15.
        long next = this.delegate.getAvailableSegmentCount(durationUs, nowUs) + first;
        long timeUs = this.delegate.getSegmentTimeUs(next);
        // The end of that segment (its start time plus its duration), moved earlier by
        // availabilityTimeOffsetUs.
        return this.delegate.getSegmentDurationUs(next, durationUs) + timeUs - this.delegate.availabilityTimeOffsetUs;
    }

    @Override
    public final UriRange getSegmentUrl(long segmentNum) {
        return this.delegate.getSegmentUrl(this, segmentNum);
    }
}
