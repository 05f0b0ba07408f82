package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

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
        // Every field must be written between begin and finish, which close the object begun at
        // the returned position. Each field carries its id.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, name, false);
        SafeParcelWriter.writeLong(dest, 2, timestamp);
        SafeParcelWriter.writeInt(dest, 3, count);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
