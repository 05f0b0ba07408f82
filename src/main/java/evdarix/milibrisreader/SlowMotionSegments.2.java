package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * Slow-motion segments, checked at construction to be sorted and non-overlapping.
 */
public final class SlowMotionSegments implements MetadataEntry {
    public final ArrayList segments;

    public SlowMotionSegments(ArrayList arrayList) {
        this.segments = arrayList;
        // Segments must be sorted and must not overlap
        boolean ordered = true;
        if (!arrayList.isEmpty()) {
            long previousEndMs = ((SlowMotionSegment) arrayList.get(0)).endTimeMs;
            int i = 1;
            while (true) {
                if (i >= arrayList.size()) {
                    break;
                }
                // Touching segments are allowed: with a previous end of 100, a start of 100 passes
                // and a start of 99 fails.
                if (((SlowMotionSegment) arrayList.get(i)).startTimeMs < previousEndMs) {
                    ordered = false;
                    break;
                } else {
                    previousEndMs = ((SlowMotionSegment) arrayList.get(i)).endTimeMs;
                    i++;
                }
            }
        }
        // An empty or single-segment list always passes.
        ArgumentChecks.checkArgument(ordered);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality compares the segments by content and order, matching hashCode.
        return obj != null && SlowMotionSegments.class == obj.getClass() && this.segments.equals(((SlowMotionSegments) obj).segments);
    }

    public final int hashCode() {
        return this.segments.hashCode();
    }

    public final String toString() {
        return "SlowMotion: segments=".concat(this.segments.toString());
    }
}
