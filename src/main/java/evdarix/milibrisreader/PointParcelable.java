/*
 * Parcelable that pairs an int type with a PointF. It writes them inside an object header as field
 * 1 (the int) and field 2 (the point).
 */
package evdarix.milibrisreader;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

public final class PointParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<PointParcelable> CREATOR = new ParcelCreator(0);
    public final int type;
    public final PointF point;

    public PointParcelable(int type, PointF point) {
        this.type = type;
        this.point = point;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // All fields go between beginObjectHeader and finishObjectHeader, and the latter uses p to close the
        // header.
        int p = ParcelWriter2.beginObjectHeader(20293, parcel);
        // Header for field 1 with size 4, the byte width of the int written next.
        ParcelWriter2.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.type);
        // Passes the caller's flags on, so the PointF is written under the same parcel flags.
        ParcelWriter2.writeParcelable(parcel, 2, this.point, flags);
        ParcelWriter2.finishObjectHeader(p, parcel);
    }
}
