package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator shared by several parcelable classes; {@link #variant} says which one it rebuilds:
 * 2 a {@link SavedState}, 13 a {@link ChapterFrame}.
 */
public final class ParcelableCreator implements Parcelable.ClassLoaderCreator {
    public final int variant;

    public ParcelableCreator(int variant) {
        this.variant = variant;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (variant) {
            case 2:
                return new SavedState(source, loader);
            default:
                return new ChapterFrame(source);
        }
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        switch (variant) {
            case 2:
                return new SavedState[size];
            default:
                return new ChapterFrame[size];
        }
    }
}
