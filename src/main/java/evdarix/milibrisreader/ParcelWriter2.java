package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Writes the fields of a safe parcel (a header with the field id and size before each value),
 * handing on to Play services' SafeParcelWriter. The object header id is always 20293.
 */
public final class ParcelWriter2 {
    private ParcelWriter2() {
    }

    /** Opens the object header; the returned position is given back to close it. */
    public static int beginObject(int headerId, Parcel parcel) {
        return SafeParcelWriter.beginObjectHeader(parcel);
    }

    public static int beginHeader(int headerId, Parcel parcel) {
        return beginObject(headerId, parcel);
    }

    public static int beginObjectHeader(int headerId, Parcel parcel) {
        return beginObject(headerId, parcel);
    }

    /** Closes the object header opened at the given position, writing the object's size. */
    public static void finishObject(int start, Parcel parcel) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void finishHeader(int start, Parcel parcel) {
        finishObject(start, parcel);
    }

    public static void finishObjectHeader(int start, Parcel parcel) {
        finishObject(start, parcel);
    }

    public static void endHeader(int start, Parcel parcel) {
        finishObject(start, parcel);
    }

    public static void endObject(int start, Parcel parcel) {
        finishObject(start, parcel);
    }

    /** The header of a field of a known size; the caller writes the value after it. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        writeHeader(parcel, id, size);
    }

    /** A null value writes nothing. */
    public static void writeString(Parcel parcel, int id, String value) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] values, int flags) {
        SafeParcelWriter.writeTypedArray(parcel, id, values, flags, false);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder binder) {
        SafeParcelWriter.writeIBinder(parcel, id, binder, false);
    }
}
