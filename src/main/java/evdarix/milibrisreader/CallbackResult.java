package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A result sent back over a service binder to a client callback, as a bundle of values. */
public class CallbackResult implements Parcelable {
    public static final Creator<CallbackResult> CREATOR = new Creator<CallbackResult>() {
        @Override
        public CallbackResult createFromParcel(Parcel in) {
            return new CallbackResult(in.readBundle(CallbackResult.class.getClassLoader()));
        }

        @Override
        public CallbackResult[] newArray(int size) {
            return new CallbackResult[size];
        }
    };

    public final Bundle values;

    public CallbackResult(Bundle values) {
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
