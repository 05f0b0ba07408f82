package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableEntry extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableEntry> CREATOR = new EntryCreator(22);
    public final String name;
    public final long timestamp;
    public final int count;

    public ParcelableEntry(String name, long timestamp, int count) {
        this.name = name;
        this.timestamp = timestamp;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Every field must be written between start and finish, which close the object begun at
        // the returned position.
        int start = RiffWaveWriter.start(20293, dest);
        RiffWaveWriter.writeString(dest, 1, name);
        // Field headers carry the field id and the payload size in bytes.
        RiffWaveWriter.writeHeader(dest, 2, 8);
        dest.writeLong(timestamp);
        // count is an int, so its header declares 4 bytes; each declared size must match the write
        // that follows.
        RiffWaveWriter.writeHeader(dest, 3, 4);
        dest.writeInt(count);
        RiffWaveWriter.finish(start, dest);
    }
}
