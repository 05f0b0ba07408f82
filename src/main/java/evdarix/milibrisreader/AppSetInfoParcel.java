package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app set id and scope as Play services send them in a parcel: the id string, then the scope.
 */
public final class AppSetInfoParcel implements Parcelable {
    public static final Creator<AppSetInfoParcel> CREATOR = new Creator<AppSetInfoParcel>() {
        @Override
        public AppSetInfoParcel createFromParcel(Parcel parcel) {
            return new AppSetInfoParcel(parcel.readString(), parcel.readInt());
        }

        @Override
        public AppSetInfoParcel[] newArray(int size) {
            return new AppSetInfoParcel[size];
        }
    };

    public final String id;
    public final int scope;

    public AppSetInfoParcel(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeInt(scope);
    }
}
