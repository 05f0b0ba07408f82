package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator shared by several parcelable classes; {@link #kind} tells which one it builds.
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (this.kind) {
            case 22:
                return new SchemaDataSet(in);
            default:
                throw new IllegalStateException("No parcelable of kind " + this.kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            case 22:
                return new SchemaDataSet[size];
            default:
                throw new IllegalStateException("No parcelable of kind " + this.kind);
        }
    }
}
