package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/** An ad error as sent between processes: its code, message and the domain the code belongs to. */
public final class ErrorParcel implements Parcelable {
    public static final Creator<ErrorParcel> CREATOR = new Creator<ErrorParcel>() {
        @Override
        public ErrorParcel createFromParcel(Parcel source) {
            return new ErrorParcel(source.readInt(), source.readString(), source.readString());
        }

        @Override
        public ErrorParcel[] newArray(int size) {
            return new ErrorParcel[size];
        }
    };

    public final int code;
    public final String message;
    public final String domain;

    public ErrorParcel(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeString(this.domain);
    }
}
