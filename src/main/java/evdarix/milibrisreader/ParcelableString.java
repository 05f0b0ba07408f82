/*
 * Parcelable wrapper for a single string, written as field 1 between beginObjectHeader and
 * finishObjectHeader and read back through the shared indexed creator.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableString extends SafeParcelableBase {
    public static final Parcelable.Creator<ParcelableString> CREATOR = new IndexedParcelCreator(7);
    public final String value;

    public ParcelableString(String str) {
        this.value = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here must be passed to finishObjectHeader after the last field is
        // written.
        int headerStart = ParcelWriter2.beginObjectHeader(20293, parcel);
        ParcelWriter2.writeString(parcel, 1, this.value);
        ParcelWriter2.finishObjectHeader(headerStart, parcel);
    }
}
