/*
 * Carries two ints and a label across a Parcel in a field-tagged format with an object header.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

public final class TaggedParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TaggedParcelable> CREATOR;
    public final int firstInt;
    public final int secondInt;
    public final String label;

    static {
        CREATOR = new IndexedParcelCreator(25);
    }

    public TaggedParcelable(int n, int n2, String label) {
        this.firstInt = n;
        this.secondInt = n2;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // finishObjectHeader receives the position that beginObjectHeader returned, so the header
        // brackets every field. The ints go in as 4-byte fields 1 and 2 and the label as field 3.
        // A reader finds each value by these ids.
        int p1 = ParcelWriter2.beginObjectHeader(20293, parcel);
        ParcelWriter2.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.firstInt);
        ParcelWriter2.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.secondInt);
        ParcelWriter2.writeString(parcel, 3, this.label);
        ParcelWriter2.finishObjectHeader(p1, parcel);
    }
}
