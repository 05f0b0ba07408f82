package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLng2 implements ParcelableType {
    public static final Parcelable.Creator<LatLng2> CREATOR = new IndexedCreator(2);
    public final float latitude;
    public final float longitude;

    public LatLng2(Parcel parcel) {
        this.latitude = parcel.readFloat();
        this.longitude = parcel.readFloat();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class otherClass = obj.getClass();
            if (LatLng2.class == otherClass) {
                LatLng2 latLng2 = (LatLng2) obj;
                if (this.latitude == latLng2.latitude) {
                    return this.longitude == latLng2.longitude;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int mixed = (527 + Float.hashCode(this.latitude)) * 31;
        return Float.hashCode(this.longitude) + mixed;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("xyz: latitude=");
        sb.append(this.latitude);
        sb.append(", longitude=");
        sb.append(this.longitude);
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(this.latitude);
        parcel.writeFloat(this.longitude);
    }

    public LatLng2(float latitude, float longitude) {
        ArgumentChecks.checkArgument("Invalid latitude or longitude", latitude >= -90.0f && latitude <= 90.0f && longitude >= -180.0f && longitude <= 180.0f);
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
