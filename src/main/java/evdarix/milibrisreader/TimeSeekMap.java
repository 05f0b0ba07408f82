package evdarix.milibrisreader;

import java.math.BigInteger;

public final class TimeSeekMap implements SeekMap2 {
    public final PayloadSeeker timeline;

    public TimeSeekMap(PayloadSeeker seeker) {
        this.timeline = seeker;
    }

    @Override // evdarix.milibrisreader.SeekMap2
    public final long getDurationUs() {
        PayloadSeeker seeker = this.timeline;
        SampleReader sampleReader = (SampleReader) seeker.reader;
        // rate serves as ticks per second; a zero value throws ArithmeticException.
        return seeker.durationTicks * 1000000L / sampleReader.rate;
    }

    @Override // evdarix.milibrisreader.SeekMap2
    public final ObjectPair getSeekPoints(long timeUs) {
        PayloadSeeker seeker = this.timeline;
        // Example: start 0, end 1,000,000, durationTicks 480,000, flags 48,000 and timeUs
        // 5,000,000 give granule 240,000 and position 470,000. BigInteger keeps granule times
        // payload size from overflowing long.
        long granule = ((SampleReader) seeker.reader).rate * timeUs / 1000000L;
        long start = seeker.startPosition;
        long end = seeker.endPosition;
        // Interpolate the byte position, back off a little and keep it inside the payload
        long position = AudioUtil.constrainValue(BigInteger.valueOf(granule).multiply(BigInteger.valueOf(end - start))
                .divide(BigInteger.valueOf(seeker.durationTicks)).longValue() + start - 30000L,
                seeker.startPosition, end - 1L);
        SeekPoint seekPoint = new SeekPoint(timeUs, position);
        // The same point goes on both sides, so there is a single target.
        return new ObjectPair(seekPoint, seekPoint);
    }

    @Override // evdarix.milibrisreader.SeekMap2
    public final boolean isSeekable() {
        return true;
    }
}
