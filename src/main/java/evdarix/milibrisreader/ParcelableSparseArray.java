/*
 * SparseArray of Parcelable values that writes itself to a Parcel as a count, a key array and a
 * value array, and rebuilds itself by reading them back in that order.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class ParcelableSparseArray extends SparseArray implements Parcelable {
    public static final Parcelable.Creator<ParcelableSparseArray> CREATOR = new StateCreator(8);

    public ParcelableSparseArray() {
    }

    /**
     * Reads must mirror writeToParcel exactly: the count sizes the key array, and key-value pairs
     * are restored by index.
     */
    public ParcelableSparseArray(Parcel parcel, ClassLoader classLoader) {
        int readInt = parcel.readInt();
        int[] keys = new int[readInt];
        parcel.readIntArray(keys);
        Parcelable[] readParcelableArray = parcel.readParcelableArray(classLoader);
        for (int i = 0; i < readInt; i++) {
            put(keys[i], readParcelableArray[i]);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int size = size();
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];
        for (int index = 0; index < size; index++) {
            keys[index] = keyAt(index);
            // Every stored value must be Parcelable, or this cast fails.
            values[index] = (Parcelable) valueAt(index);
        }
        parcel.writeInt(size);
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(values, i);
    }
}
