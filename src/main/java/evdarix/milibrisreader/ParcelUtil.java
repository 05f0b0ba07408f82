package evdarix.milibrisreader;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes the arguments of the ad and service binder calls: a nullable parcelable goes
 * as a 0/1 flag then its fields, an interface as its binder, a boolean as an int.
 */
public final class ParcelUtil {
    public static final ClassLoader classLoader = ParcelUtil.class.getClassLoader();
    public static final ClassLoader CLASS_LOADER = classLoader;

    private ParcelUtil() {
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }

    public static Parcelable createParcelable(Parcel parcel, Parcelable.Creator creator) {
        return readParcelable(parcel, creator);
    }

    public static Parcelable createTypedObject(Parcel parcel, Parcelable.Creator creator) {
        return readParcelable(parcel, creator);
    }

    public static Parcelable readTyped(Parcel parcel, Parcelable.Creator creator) {
        return readParcelable(parcel, creator);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeTypedObject(Parcel parcel, Parcelable value) {
        writeParcelable(parcel, value);
    }

    public static void writeBundle(Parcel parcel, Bundle bundle) {
        writeParcelable(parcel, bundle);
    }

    public static void writeParcelable(Parcel parcel, IInterface value) {
        writeInterface(parcel, value);
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        writeInterface(parcel, value);
    }

    public static void writeBinder(Parcel parcel, IInterface value) {
        writeInterface(parcel, value);
    }

    /** Fails when the caller left data unread: the two sides disagree on the call's arguments. */
    public static void checkFullyRead(Parcel parcel) {
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }

    public static void checkNoDataAvail(Parcel parcel) {
        checkFullyRead(parcel);
    }

    public static void enforceNoDataAvail(Parcel parcel) {
        checkFullyRead(parcel);
    }

    public static void ensureFullyRead(Parcel parcel) {
        checkFullyRead(parcel);
    }

    public static void finishRead(Parcel parcel) {
        checkFullyRead(parcel);
    }
}
