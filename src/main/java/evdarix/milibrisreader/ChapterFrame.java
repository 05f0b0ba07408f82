/*
 * Represents a chapter entry tagged "CHAP". It holds an identifier, start and end times in
 * milliseconds, start and end offsets, and nested sub-frames. Both constructors pass the same tag
 * to the superclass, so a frame rebuilt from a Parcel matches the original type. Writing and
 * reading use the same field order, and equality checks every field, including the sub-frames
 * element by element.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ChapterFrame extends ParcelableString2 {
    public static final Parcelable.Creator<ChapterFrame> CREATOR = new ParcelableCreator(13);
    public final String chapterId;
    public final long endOffset;
    public final int endTimeMs;
    public final long startOffset;
    public final int startTimeMs;
    public final ParcelableString2[] subFrames;

    public ChapterFrame(String chapterId, int startTimeMs, int endTimeMs, long startOffset, long endOffset, ParcelableString2[] subFrames) {
        super("CHAP");
        this.chapterId = chapterId;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.subFrames = subFrames;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, with the sub-frame count
     * before the sub-frames. Changing the order on either side breaks round trips.
     */
    public ChapterFrame(Parcel parcel) {
        super("CHAP");
        String string = parcel.readString();
        int sdkInt = MediaUtil.sdkInt;
        this.chapterId = string;
        this.startTimeMs = parcel.readInt();
        this.endTimeMs = parcel.readInt();
        this.startOffset = parcel.readLong();
        this.endOffset = parcel.readLong();
        int count = parcel.readInt();
        this.subFrames = new ParcelableString2[count];
        for (int index = 0; index < count; index++) {
            // Sub-frames are read with ParcelableString2's class loader so that the concrete
            // subclass of each entry can be resolved.
            this.subFrames[index] = (ParcelableString2) parcel.readParcelable(ParcelableString2.class.getClassLoader());
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ChapterFrame.class == obj.getClass()) {
            ChapterFrame chapterFrame = (ChapterFrame) obj;
            // Arrays.equals compares sub-frames element by element through their own equals. Two
            // frames with equal but separate sub-frame arrays therefore match.
            if (this.startTimeMs == chapterFrame.startTimeMs && this.endTimeMs == chapterFrame.endTimeMs && this.startOffset == chapterFrame.startOffset && this.endOffset == chapterFrame.endOffset && MediaUtil.areEqual(this.chapterId, chapterFrame.chapterId) && Arrays.equals(this.subFrames, chapterFrame.subFrames)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier scheme seeded with 17 (17 * 31 = 527), and keeps only the low 32
        // bits of each offset. Sub-frames are left out, which still agrees with equals. Example:
        // start 0, end 1000 and both offsets 0 give 16660857 before chapterId is mixed in; a null
        // chapterId adds 0.
        int result = ((((((this.startTimeMs + 527) * 31) + this.endTimeMs) * 31) + ((int) this.startOffset)) * 31) + ((int) this.endOffset);
        String str = this.chapterId;
        return (result * 31) + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.chapterId);
        parcel.writeInt(this.startTimeMs);
        parcel.writeInt(this.endTimeMs);
        parcel.writeLong(this.startOffset);
        parcel.writeLong(this.endOffset);
        ParcelableString2[] frames = this.subFrames;
        // The length prefix lets the reading constructor size its array, so subFrames must be
        // non-null when the frame is written.
        parcel.writeInt(frames.length);
        for (ParcelableString2 frame : frames) {
            parcel.writeParcelable(frame, 0);
        }
    }
}
