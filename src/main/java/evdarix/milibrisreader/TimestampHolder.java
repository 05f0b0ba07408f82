package evdarix.milibrisreader;

/** Shifts sample timestamps of a stream so that its first sample starts at the given time (microseconds). */
public final class TimestampHolder {
    public final long firstSampleTimestampUs;

    public TimestampHolder(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }
}
