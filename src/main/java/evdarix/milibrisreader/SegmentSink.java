package evdarix.milibrisreader;

/** Takes the segment timelines read from a stream. */
public interface SegmentSink {
    void add(SegmentTimeline timeline);
}
