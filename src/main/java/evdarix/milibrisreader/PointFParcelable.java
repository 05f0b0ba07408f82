/*
 * Parcelable carrying an array of points and an int flags value, recreated through the shared
 * CREATOR. writeToParcel opens an object header, writes the points as field 2 and flags as field
 * 3, and then closes that header.
 */
package evdarix.milibrisreader;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

public final class PointFParcelable extends ParcelableBase {
    public static final Parcelable.Creator<PointFParcelable> CREATOR = new IndexedCreator(20);
    public final PointF[] points;
    public final int flags;

    public PointFParcelable(PointF[] pointFArr, int i) {
        this.points = pointFArr;
        this.flags = i;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel2, int i) {
        // The position returned here must be passed to finishObjectHeader at the end.
        int p = ParcelWriter2.beginObjectHeader(20293, parcel2);
        ParcelWriter2.writeTypedArray(parcel2, 2, this.points, i);
        ParcelWriter2.writeHeader(parcel2, 3, 4);
        parcel2.writeInt(this.flags);
        ParcelWriter2.finishObjectHeader(p, parcel2);
    }
}
