package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/** A request for ad signals sent to the ads service: the ad format and the request's extras. */
public final class SignalRequest implements Parcelable {
    public static final Creator<SignalRequest> CREATOR = new Creator<SignalRequest>() {
        @Override
        public SignalRequest createFromParcel(Parcel in) {
            return new SignalRequest(in.readString(), in.readString());
        }

        @Override
        public SignalRequest[] newArray(int size) {
            return new SignalRequest[size];
        }
    };

    public final String adFormat;
    public final String requestJson;

    public SignalRequest(String adFormat, String requestJson) {
        this.adFormat = adFormat;
        this.requestJson = requestJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adFormat);
        dest.writeString(requestJson);
    }
}
