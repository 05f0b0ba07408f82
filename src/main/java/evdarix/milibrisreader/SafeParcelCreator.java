package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator shared by safe parcelables; {@code kind} picks the type: 10 a
 * {@link RewardBalance} (safe-parcel fields 2 type, 3 amount).
 */
public final class SafeParcelCreator implements Parcelable.Creator {
    public final int kind;

    public SafeParcelCreator(int kind) {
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
        String type = null;
        int amount = 0;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int size = (field >>> 16) == 0xFFFF ? parcel.readInt() : field >>> 16;
            int start = parcel.dataPosition();
            switch (field & 0xFFFF) {
                case 2:
                    type = size == 0 ? null : parcel.readString();
                    break;
                case 3:
                    amount = parcel.readInt();
                    break;
                default:
                    break;
            }
            parcel.setDataPosition(start + size);
        }
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
        return new RewardBalance(type, amount);
    }

    @Override
    public Object[] newArray(int size) {
        return new RewardBalance[size];
    }
}
