package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** The metadata of a loaded ad, sent across the binder as a bundle. */
public final class AdMetadataParcel implements Parcelable {
    public static final Creator<AdMetadataParcel> CREATOR = new Creator<AdMetadataParcel>() {
        @Override
        public AdMetadataParcel createFromParcel(Parcel source) {
            return new AdMetadataParcel(source.readBundle(AdMetadataParcel.class.getClassLoader()));
        }

        @Override
        public AdMetadataParcel[] newArray(int size) {
            return new AdMetadataParcel[size];
        }
    };

    public final Bundle metadata;

    public AdMetadataParcel(Bundle metadata) {
        this.metadata = metadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(metadata);
    }
}
