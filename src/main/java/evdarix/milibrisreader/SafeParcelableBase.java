package evdarix.milibrisreader;

import android.os.Parcelable;

/** Base of the parcelables written field by field with a header; none of them carries file descriptors. */
public abstract class SafeParcelableBase implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
