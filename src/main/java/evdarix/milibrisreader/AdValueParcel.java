package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Paid value of an ad impression, as sent across the ad service binder.
 */
public final class AdValueParcel implements Parcelable {
    public static final Creator<AdValueParcel> CREATOR = new Creator<AdValueParcel>() {
        @Override
        public AdValueParcel createFromParcel(Parcel in) {
            return new AdValueParcel(in.readInt(), in.readInt(), in.readString(), in.readLong());
        }

        @Override
        public AdValueParcel[] newArray(int size) {
            return new AdValueParcel[size];
        }
    };

    public final int type;
    public final int precisionType;
    public final String currencyCode;
    public final long valueMicros;

    public AdValueParcel(int type, int precisionType, String currencyCode, long valueMicros) {
        this.type = type;
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(precisionType);
        dest.writeString(currencyCode);
        dest.writeLong(valueMicros);
    }
}
