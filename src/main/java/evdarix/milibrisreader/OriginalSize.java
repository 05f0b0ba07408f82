/*
 * Singleton that is parcelled as the single int 1 and rebuilt through CREATOR; toString returns a
 * fixed qualified name.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Singleton size value that stands for the original image size.
 */
public final class OriginalSize extends Interceptors {
    public static final OriginalSize INSTANCE = new OriginalSize();

    public static final Parcelable.Creator<OriginalSize> CREATOR = new IndexedParcelCreator(5);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "tv.melsadex.coil.size.OriginalSize";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Throws NullPointerException on a null parcel before anything is written.
        out.getClass();
        out.writeInt(1);
    }
}
