/*
 * Parcelable metadata entry holding a start and end time, written as two longs in that order; its
 * creator is an IndexedCreator with index 14.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimeSpan implements MetadataEntry {
    public static final Parcelable.Creator<TimeSpan> CREATOR = new IndexedCreator(14);

    public final long startTime;
    public final long endTime;

    public TimeSpan(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static long readTimestamp(long offset, ByteReader byteReader) {
        // The top flag bit says whether a timestamp follows, and bit 0 supplies bit 32. For
        // example, flags 0x81, value 0xFFFFFFFF and offset 1 sum to 0x200000000, which masks to 0.
        // Without the top bit, no further bytes are read and a fixed negative sentinel is
        // returned.
        long flags = byteReader.readUnsignedByte();
        if ((128 & flags) != 0) {
            // 33-bit value, wrapped after adding the offset.
            return 0x1ffffffffL & ((((flags & 1) << 32) | byteReader.readUnsignedInt()) + offset);
        }
        return -9223372036854775807L;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
    }
}
