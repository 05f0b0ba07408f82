package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** The ad service's answer to a load, sent across its binder: the response id and extras. */
public final class AdResponseParcel implements Parcelable {
    public static final Parcelable.Creator<AdResponseParcel> CREATOR = new Parcelable.Creator<AdResponseParcel>() {
        @Override
        public AdResponseParcel createFromParcel(Parcel source) {
            return new AdResponseParcel(source.readString(), source.readBundle(AdResponseParcel.class.getClassLoader()));
        }

        @Override
        public AdResponseParcel[] newArray(int size) {
            return new AdResponseParcel[size];
        }
    };

    public final String responseId;
    public final Bundle extras;

    public AdResponseParcel(String responseId, Bundle extras) {
        this.responseId = responseId;
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.responseId);
        dest.writeBundle(this.extras);
    }
}
