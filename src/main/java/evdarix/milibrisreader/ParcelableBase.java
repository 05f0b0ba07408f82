package evdarix.milibrisreader;

import android.os.Parcelable;

/** Base of the safe parcelables: they carry no file descriptors. */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
