package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Writes safe-parcelable objects: hands on to the Play services parcel writer. */
public final class ParcelWriter2 {
    private ParcelWriter2() {
    }

    /** Opens the object header (always id 20293) and returns its position for the finish call. */
    public static int beginObjectHeader(int headerId, Parcel parcel) {
        return SafeParcelWriter.beginObjectHeader(parcel);
    }

    public static void finishObjectHeader(int start, Parcel parcel) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /** Writes the header of a field of a fixed size; its value follows. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt(id | (size << 16));
    }

    public static void writeString(Parcel parcel, int id, String value) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] values, int flags) {
        SafeParcelWriter.writeTypedArray(parcel, id, values, flags, false);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value) {
        SafeParcelWriter.writeIBinder(parcel, id, value, false);
    }
}
