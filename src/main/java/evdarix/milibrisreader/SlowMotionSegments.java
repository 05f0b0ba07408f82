/*
 * Holds an ordered list of slow-motion segments as a parcelable metadata entry and rejects lists
 * in which a segment starts before the previous one ends. Equality and hashing delegate to the
 * list, and writeToParcel flattens each segment into two longs and an int.
 */
package evdarix.milibrisreader;

import android.os.Parcel;

import java.util.ArrayList;

public final class SlowMotionSegments implements MetadataEntry {
    public final ArrayList segments;

    /**
     * Checks the list in the order given: each start must be at or after the previous segment's
     * end. [0,100] then [100,200] passes, while [0,100] then [50,150] fails
     * Preconditions.checkArgument. An empty or one-item list always passes.
     */
    public SlowMotionSegments(ArrayList segments) {
        this.segments = segments;
        boolean overlapping = false;
        if (!segments.isEmpty()) {
            long startTimeUs = ((SlowMotionSegment) segments.get(0)).endMs;
            for (int i = 1; i < segments.size(); i++) {
                if (((SlowMotionSegment) segments.get(i)).startMs < startTimeUs) {
                    overlapping = true;
                    break;
                }
                startTimeUs = ((SlowMotionSegment) segments.get(i)).endMs;
            }
        }
        Preconditions.checkArgument(!overlapping);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            if (SlowMotionSegments.class == cls && this.segments.equals(((SlowMotionSegments) obj).segments)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=" + this.segments;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /** The count, then each segment's start, end and speed divisor. */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.segments.size());
        for (Object item : this.segments) {
            SlowMotionSegment segment = (SlowMotionSegment) item;
            dest.writeLong(segment.startMs);
            dest.writeLong(segment.endMs);
            dest.writeInt(segment.speedDivisor);
        }
    }
}
