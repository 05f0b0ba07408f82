package evdarix.milibrisreader;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator shared by several parcelables; {@code kind} picks the type: 0 a
 * {@link PointParcelable} (safe-parcel fields 1 type, 2 point), 18 a {@link CommentFrame}.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (this.kind == 18) {
            return new CommentFrame(parcel);
        }
        int end = readHeader(parcel, true);
        end += parcel.dataPosition();
        int type = 0;
        PointF point = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = (header >>> 16) == 0xFFFF ? parcel.readInt() : header >>> 16;
            int start = parcel.dataPosition();
            switch (header & 0xFFFF) {
                case 1:
                    type = parcel.readInt();
                    break;
                case 2:
                    point = size == 0 ? null : PointF.CREATOR.createFromParcel(parcel);
                    break;
                default:
                    break;
            }
            parcel.setDataPosition(start + size);
        }
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
        return new PointParcelable(type, point);
    }

    /** Reads the object header and returns the size of its body. */
    private static int readHeader(Parcel parcel, boolean object) {
        int header = parcel.readInt();
        if (object && (header & 0xFFFF) != 20293) {
            throw new IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        return (header >>> 16) == 0xFFFF ? parcel.readInt() : header >>> 16;
    }

    @Override
    public Object[] newArray(int size) {
        return this.kind == 18 ? new CommentFrame[size] : new PointParcelable[size];
    }
}
