package evdarix.milibrisreader;

/** A stretch of a video, from startMs to endMs, recorded in slow motion at 1/speedDivisor. */
public final class SlowMotionSegment {
    public final long startMs;
    public final long endMs;
    public final int speedDivisor;

    public SlowMotionSegment(long startMs, long endMs, int speedDivisor) {
        Preconditions.checkArgument(startMs < endMs);
        this.startMs = startMs;
        this.endMs = endMs;
        this.speedDivisor = speedDivisor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != SlowMotionSegment.class) {
            return false;
        }
        SlowMotionSegment other = (SlowMotionSegment) obj;
        return startMs == other.startMs && endMs == other.endMs && speedDivisor == other.speedDivisor;
    }

    @Override
    public int hashCode() {
        return (Long.hashCode(startMs) * 31 + Long.hashCode(endMs)) * 31 + speedDivisor;
    }

    @Override
    public String toString() {
        return "Segment: startTimeMs=" + startMs + ", endTimeMs=" + endMs + ", speedDivisor=" + speedDivisor;
    }
}
