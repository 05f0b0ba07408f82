/*
 * Estimates seek positions in a stream by assuming granules spread evenly across the payload
 * bytes. Duration is totalGranules × 1,000,000 / rate microseconds, and seeking is always reported
 * as possible.
 */
package evdarix.milibrisreader;

import java.math.BigInteger;

public final class StreamSeekMap implements SeekMapping {
    public final OggPageSeeker stream;

    public StreamSeekMap(OggPageSeeker stream) {
        this.stream = stream;
    }

    @Override
    public final SeekTargets getSeekPoints(long timeUs) {
        OggPageSeeker stream = this.stream;
        BigInteger granule = BigInteger.valueOf(((SampleReader) stream.streamReader).rate * timeUs / 1000000L);
        long payloadEnd = stream.payloadEnd;
        long payloadStart = stream.payloadStart;
        // With rate 48000, 10 s gives granule 480,000; over 4,800,000 total granules and a
        // 10,000,000-byte payload starting at 0 this is 1,000,000. Stepping back 30,000 bytes and
        // clamping to the payload gives 970,000.
        long position = granule.multiply(BigInteger.valueOf(payloadEnd - payloadStart)).divide(BigInteger.valueOf(stream.totalGranules)).longValue() + payloadStart;
        String deviceDescription = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        long clampedPosition = Math.max(payloadStart, Math.min(position + -30000L, payloadEnd + -1L));
        SeekTarget startPoint = new SeekTarget(timeUs, clampedPosition);
        return new SeekTargets(startPoint, startPoint);
    }

    @Override
    public final long getDurationUs() {
        OggPageSeeker stream = this.stream;
        SampleReader format = (SampleReader) stream.streamReader;
        return stream.totalGranules * 1000000L / format.rate;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}
