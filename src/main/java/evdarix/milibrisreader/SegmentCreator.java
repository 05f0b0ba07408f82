/*
 * Function reference that builds a new Segment from a long id and a previous segment, taking the
 * channel from that previous segment. CREATE_SEGMENT is the shared two-argument instance.
 */
package evdarix.milibrisreader;

import java.util.Objects;

public final class SegmentCreator extends FunctionReference implements BinaryFunction {
    public SegmentCreator(int n, Class clazz, String name, String signature, int flags) {
        super(n, clazz, name, signature, flags);
    }

    public final static SegmentCreator CREATE_SEGMENT = new SegmentCreator(2, ChannelSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    @Override
    public final Object invoke(Object id, Object previous) {
        // id must be a Number; its long value becomes the new segment's id.
        long segmentId = ((Number) id).longValue();
        Segment prevSegment = (Segment) previous;
        // reading the field makes sure ChannelSegments is initialized
        Segment initial = ChannelSegments.DEFAULT_SEGMENT;
        // previous must be non-null and have a non-null channel; either being null throws
        // NullPointerException.
        return new Segment(segmentId, prevSegment, Objects.requireNonNull(prevSegment.channel), 0);
    }
}
