package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator shared by entries; {@code kind} picks the type: 22 a {@link ParcelableEntry}
 * (safe-parcel fields 1 name, 2 timestamp, 3 count). Kind 10 is the media item's creator, which
 * is never read from a parcel.
 */
public final class EntryCreator implements Parcelable.Creator {
    public final int kind;

    public EntryCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind != 22) {
            throw new UnsupportedOperationException("No parcel form for kind " + kind);
        }
        int header = parcel.readInt();
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int length = (header >>> 16) == 0xFFFF ? parcel.readInt() : header >>> 16;
        int end = parcel.dataPosition() + length;
        String name = null;
        long timestamp = 0;
        int count = 0;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int size = (field >>> 16) == 0xFFFF ? parcel.readInt() : field >>> 16;
            int start = parcel.dataPosition();
            switch (field & 0xFFFF) {
                case 1:
                    name = size == 0 ? null : parcel.readString();
                    break;
                case 2:
                    timestamp = parcel.readLong();
                    break;
                case 3:
                    count = parcel.readInt();
                    break;
                default:
                    break;
            }
            parcel.setDataPosition(start + size);
        }
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
        return new ParcelableEntry(name, timestamp, count);
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelableEntry[size];
    }
}
