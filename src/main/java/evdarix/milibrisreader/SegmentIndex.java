package evdarix.milibrisreader;

/** Index of the segments of a media representation: their numbers, times, durations and URLs. */
public interface SegmentIndex {
    long getSegmentNum(long timeUs, long durationUs);

    boolean isExplicit();

    long getFirstSegmentNum();

    long getSegmentCount(long durationUs);

    long getAvailableSegmentCount(long durationUs, long nowUs);

    long getTimeUs(long segmentNum);

    long getDurationUs(long segmentNum, long durationUs);

    long getFirstAvailableSegmentNum(long durationUs, long nowUs);

    long getNextSegmentAvailableTimeUs(long durationUs, long nowUs);

    UriRange getSegmentUrl(long segmentNum);
}
