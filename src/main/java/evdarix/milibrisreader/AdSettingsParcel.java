package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** The request settings handed to the ads settings manager across its binder, as a bundle. */
public final class AdSettingsParcel implements Parcelable {
    public static final Creator<AdSettingsParcel> CREATOR = new Creator<AdSettingsParcel>() {
        @Override
        public AdSettingsParcel createFromParcel(Parcel in) {
            return new AdSettingsParcel(in.readBundle(AdSettingsParcel.class.getClassLoader()));
        }

        @Override
        public AdSettingsParcel[] newArray(int size) {
            return new AdSettingsParcel[size];
        }
    };

    public final Bundle settings;

    public AdSettingsParcel(Bundle settings) {
        this.settings = settings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(settings);
    }
}
