package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

/**
 * Parcel creator shared by safe parcelables; kind picks the type: 4 a ResolveAccountResponse,
 * 16 a ModuleVersion, 19 a TripleStringParcel. Fields are read by id, unknown ids skipped.
 */
public final class VersionCreator implements Parcelable.Creator {
    public final int kind;

    public VersionCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int header = parcel.readInt();
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int length = (header >>> 16) == 0xFFFF ? parcel.readInt() : header >>> 16;
        int end = parcel.dataPosition() + length;
        Object[] fields = new Object[6];
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int size = (field >>> 16) == 0xFFFF ? parcel.readInt() : field >>> 16;
            int start = parcel.dataPosition();
            int id = field & 0xFFFF;
            if (id < fields.length && size > 0) {
                fields[id] = readField(parcel, id);
            }
            parcel.setDataPosition(start + size);
        }
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
        switch (kind) {
            case 4:
                return new ResolveAccountResponse(intOf(fields[1]), (IBinder) fields[2], (ConnectionResult) fields[3],
                        intOf(fields[4]) != 0, intOf(fields[5]) != 0);
            case 16:
                return new ModuleVersion((String) fields[1], fields[2] == null ? -1 : intOf(fields[2]),
                        fields[3] == null ? -1L : (Long) fields[3], intOf(fields[4]) != 0);
            default:
                return new TripleStringParcel((String) fields[1], (String) fields[2], (String) fields[3]);
        }
    }

    /** Reads the value of field id as this kind's type writes it. */
    private Object readField(Parcel parcel, int id) {
        switch (kind) {
            case 4:
                if (id == 2) {
                    return parcel.readStrongBinder();
                }
                if (id == 3) {
                    return ConnectionResult.CREATOR.createFromParcel(parcel);
                }
                return parcel.readInt();
            case 16:
                if (id == 1) {
                    return parcel.readString();
                }
                return id == 3 ? (Object) parcel.readLong() : (Object) parcel.readInt();
            default:
                return parcel.readString();
        }
    }

    private static int intOf(Object value) {
        return value == null ? 0 : (Integer) value;
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 4:
                return new ResolveAccountResponse[size];
            case 16:
                return new ModuleVersion[size];
            default:
                return new TripleStringParcel[size];
        }
    }
}
