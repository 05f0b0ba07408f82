package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the ID3 metadata frames: carries the four-letter frame id. A frame adds to the media
 * metadata only when it has something for it (a picture, for instance).
 */
public abstract class Id3Frame implements ParcelableType {
    public final String id;

    protected Id3Frame(String id) {
        this.id = id;
    }

    /** Gives this frame's data to the sink; frames with nothing for it leave it untouched. */
    public void writeTo(ByteSink sink) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
