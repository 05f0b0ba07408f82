/*
 * Holds a table-of-contents frame tagged "CTOC": an element id, root and ordered flags, the ids of
 * its child elements, and nested frames. It can be moved through an Android Parcel. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them: the string, one
 * byte per boolean, the string array, then a count followed by that many parcelables. equals
 * compares all five fields, while hashCode uses only the two flags and the element id.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ChapterTocFrame extends ParcelableString2 {
    public static final Parcelable.Creator<ChapterTocFrame> CREATOR = new FrameCreator(15);
    public final String elementId;
    public final boolean isRoot;
    public final boolean isOrdered;
    public final String[] childIds;
    public final ParcelableString2[] subFrames;

    public ChapterTocFrame(String str, boolean z, boolean z2, String[] strArr, ParcelableString2[] frames) {
        super("CTOC");
        this.elementId = str;
        this.isRoot = z;
        this.isOrdered = z2;
        this.childIds = strArr;
        this.subFrames = frames;
    }

    public ChapterTocFrame(Parcel parcel) {
        super("CTOC");
        String str = parcel.readString();
        int i = MediaUtil.SDK_INT;
        this.elementId = str;
        this.isRoot = parcel.readByte() != 0;
        this.isOrdered = parcel.readByte() != 0;
        this.childIds = parcel.createStringArray();
        // The length comes from the count that writeToParcel stores, so an empty subFrames array
        // comes back as a count of 0 and an empty array.
        int readInt = parcel.readInt();
        this.subFrames = new ParcelableString2[readInt];
        for (int i2 = 0; i2 < readInt; i2++) {
            // Nested frames are read with the class loader of ParcelableString2.
            this.subFrames[i2] = (ParcelableString2) parcel.readParcelable(ParcelableString2.class.getClassLoader());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ChapterTocFrame.class != obj.getClass()) {
            return false;
        }
        ChapterTocFrame chapterTocFrame = (ChapterTocFrame) obj;
        return this.isRoot == chapterTocFrame.isRoot && this.isOrdered == chapterTocFrame.isOrdered && MediaUtil.areEqual(this.elementId, chapterTocFrame.elementId) && Arrays.equals(this.childIds, chapterTocFrame.childIds) && Arrays.equals(this.subFrames, chapterTocFrame.subFrames);
    }

    @Override
    public final int hashCode() {
        // With isRoot true and isOrdered false this is ((527+1)*31+0)*31 = 507408 before the
        // elementId hash is added. Leaving the arrays out still keeps the hash consistent with
        // equals.
        int i = (((527 + (this.isRoot ? 1 : 0)) * 31) + (this.isOrdered ? 1 : 0)) * 31;
        String str = this.elementId;
        return i + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.elementId);
        parcel.writeByte(this.isRoot ? (byte) 1 : 0);
        parcel.writeByte(this.isOrdered ? (byte) 1 : 0);
        parcel.writeStringArray(this.childIds);
        // The count goes before the frames so that the reading constructor can size its array
        // before reading them.
        parcel.writeInt(this.subFrames.length);
        for (ParcelableString2 frame : this.subFrames) {
            parcel.writeParcelable(frame, 0);
        }
    }
}
