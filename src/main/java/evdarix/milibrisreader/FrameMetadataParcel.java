package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/** What a detector is told about a frame: its size, id, time and rotation. */
public final class FrameMetadataParcel implements Parcelable {
    public static final Parcelable.Creator<FrameMetadataParcel> CREATOR = new Parcelable.Creator<FrameMetadataParcel>() {
        @Override
        public FrameMetadataParcel createFromParcel(Parcel in) {
            return new FrameMetadataParcel(in.readInt(), in.readInt(), in.readInt(), in.readLong(), in.readInt());
        }

        @Override
        public FrameMetadataParcel[] newArray(int size) {
            return new FrameMetadataParcel[size];
        }
    };

    public final int width;
    public final int height;
    public final int id;
    public final long timestampMillis;
    public final int rotation;

    public FrameMetadataParcel(int width, int height, int id, long timestampMillis, int rotation) {
        this.width = width;
        this.height = height;
        this.id = id;
        this.timestampMillis = timestampMillis;
        this.rotation = rotation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(id);
        out.writeLong(timestampMillis);
        out.writeInt(rotation);
    }
}
