/*
 * Holds a latitude and longitude pair that must lie in the ranges -90 to 90 and -180 to 180. It
 * compares, hashes, prints and parcels itself using both floats.
 */
package evdarix.milibrisreader;

import android.os.Parcel;

public final class LatLng3 implements MetadataEntry {
    public final float latitude;
    public final float longitude;

    public LatLng3(float latitude, float longitude) {
        boolean valid;
        // Both bounds are inclusive, so 90 and -180 are accepted while 90.5 is not. A NaN value
        // fails every comparison and is marked invalid.
        if (latitude >= -90.0F && latitude <= 90.0F && longitude >= -180.0F && longitude <= 180.0F) {
            valid = true;
        } else {
            valid = false;
        }

        ArgumentChecks.check("Invalid latitude or longitude", valid);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object other) {
        // Two instances are equal only when their classes match exactly and both floats compare
        // equal with ==.
        boolean result = true;
        if (this != other) {
            if (other != null) {
                Class otherClass = other.getClass();
                if (LatLng3.class == otherClass) {
                    LatLng3 that = (LatLng3) other;
                    if (this.latitude != that.latitude || this.longitude != that.longitude) {
                        result = false;
                    }

                    return result;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The latitude is folded into the seed 527 with factor 31, and the longitude's
        // Float.hashCode is then added.
        int hash = HashCombiner.combine(527, this.latitude, 31);
        return Float.hashCode(this.longitude) + hash;
    }

    @Override
    public final String toString() {
        float lat = this.latitude;
        float lng = this.longitude;
        StringBuilder builder = new StringBuilder(48);
        builder.append("xyz: latitude=");
        builder.append(lat);
        builder.append(", longitude=");
        builder.append(lng);
        return builder.toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.latitude);
        dest.writeFloat(this.longitude);
    }
}
