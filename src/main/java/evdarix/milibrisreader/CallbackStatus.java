package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A status update sent back over a service binder to a client callback, as a bundle of values. */
public class CallbackStatus implements Parcelable {
    public static final Creator<CallbackStatus> CREATOR = new Creator<CallbackStatus>() {
        @Override
        public CallbackStatus createFromParcel(Parcel in) {
            return new CallbackStatus(in.readBundle(CallbackStatus.class.getClassLoader()));
        }

        @Override
        public CallbackStatus[] newArray(int size) {
            return new CallbackStatus[size];
        }
    };

    public final Bundle values;

    public CallbackStatus(Bundle values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }
}
