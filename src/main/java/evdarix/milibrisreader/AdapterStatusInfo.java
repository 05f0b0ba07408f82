package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The start-up status of one mediation adapter, as the ad service sends it: the adapter's class
 * name, whether it is ready, its latency in milliseconds and a description.
 */
public final class AdapterStatusInfo implements Parcelable {
    public static final Creator<AdapterStatusInfo> CREATOR = new Creator<AdapterStatusInfo>() {
        @Override
        public AdapterStatusInfo createFromParcel(Parcel parcel) {
            return new AdapterStatusInfo(parcel.readString(), parcel.readInt() != 0, parcel.readInt(), parcel.readString());
        }

        @Override
        public AdapterStatusInfo[] newArray(int size) {
            return new AdapterStatusInfo[size];
        }
    };

    public final String name;
    public final boolean ready;
    public final int latency;
    public final String description;

    public AdapterStatusInfo(String name, boolean ready, int latency, String description) {
        this.name = name;
        this.ready = ready;
        this.latency = latency;
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeInt(ready ? 1 : 0);
        parcel.writeInt(latency);
        parcel.writeString(description);
    }
}
