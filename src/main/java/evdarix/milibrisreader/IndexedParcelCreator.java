package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator shared by several parcelables; {@code kind} picks the type: 5 the
 * {@link OriginalSize} singleton (a marker int), 7 a {@link ParcelableString} (safe-parcel field
 * 1 value), 25 a {@link TaggedParcelable} (fields 1 and 2 ints, 3 label).
 */
public final class IndexedParcelCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind == 5) {
            parcel.readInt();
            return OriginalSize.INSTANCE;
        }
        int header = parcel.readInt();
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int length = (header >>> 16) == 0xFFFF ? parcel.readInt() : header >>> 16;
        int end = parcel.dataPosition() + length;
        String text = null;
        int first = 0;
        int second = 0;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int size = (field >>> 16) == 0xFFFF ? parcel.readInt() : field >>> 16;
            int start = parcel.dataPosition();
            int id = field & 0xFFFF;
            if (kind == 7 && id == 1 || kind == 25 && id == 3) {
                text = size == 0 ? null : parcel.readString();
            } else if (kind == 25 && id == 1) {
                first = parcel.readInt();
            } else if (kind == 25 && id == 2) {
                second = parcel.readInt();
            }
            parcel.setDataPosition(start + size);
        }
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
        return kind == 7 ? new ParcelableString(text) : new TaggedParcelable(first, second, text);
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 5:
                return new OriginalSize[size];
            case 7:
                return new ParcelableString[size];
            default:
                return new TaggedParcelable[size];
        }
    }
}
