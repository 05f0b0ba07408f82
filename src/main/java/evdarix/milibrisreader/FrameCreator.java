package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator shared by metadata frames; {@link #variant} says which one it rebuilds: 15 a
 * {@link ChapterTocFrame}, 29 an {@link MlltTagFrame}.
 */
public final class FrameCreator implements Parcelable.Creator {
    public final int variant;

    public FrameCreator(int variant) {
        this.variant = variant;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (variant) {
            case 15:
                return new ChapterTocFrame(source);
            default:
                return new MlltTagFrame(source);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (variant) {
            case 15:
                return new ChapterTocFrame[size];
            default:
                return new MlltTagFrame[size];
        }
    }
}
