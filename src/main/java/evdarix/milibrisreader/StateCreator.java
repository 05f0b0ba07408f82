package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/** Restores saved view state kept in a {@link ParcelableSparseArray}, with the class loader of the caller. */
public final class StateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new ParcelableSparseArray(parcel, classLoader);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ParcelableSparseArray(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelableSparseArray[size];
    }
}
