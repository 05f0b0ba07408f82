package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

/**
 * Initialisation data of one DRM scheme: the scheme's UUID, the licence server it names, the
 * MIME type of the data and the data itself.
 */
public final class SchemaData implements Parcelable {
    public static final Parcelable.Creator<SchemaData> CREATOR = new Parcelable.Creator<SchemaData>() {
        @Override
        public SchemaData createFromParcel(Parcel in) {
            return new SchemaData(in);
        }

        @Override
        public SchemaData[] newArray(int size) {
            return new SchemaData[size];
        }
    };

    public final UUID uuid;
    public final String licenseServerUrl;
    public final String mimeType;
    public final byte[] data;

    public SchemaData(UUID uuid, String licenseServerUrl, String mimeType, byte[] data) {
        this.uuid = Objects.requireNonNull(uuid);
        this.licenseServerUrl = licenseServerUrl;
        this.mimeType = Objects.requireNonNull(mimeType);
        this.data = data;
    }

    public SchemaData(Parcel in) {
        this.uuid = new UUID(in.readLong(), in.readLong());
        this.licenseServerUrl = in.readString();
        this.mimeType = in.readString();
        this.data = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(uuid.getMostSignificantBits());
        out.writeLong(uuid.getLeastSignificantBits());
        out.writeString(licenseServerUrl);
        out.writeString(mimeType);
        out.writeByteArray(data);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SchemaData)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        SchemaData other = (SchemaData) obj;
        return Objects.equals(licenseServerUrl, other.licenseServerUrl)
                && Objects.equals(mimeType, other.mimeType)
                && uuid.equals(other.uuid)
                && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        int result = uuid.hashCode() * 31 + (licenseServerUrl == null ? 0 : licenseServerUrl.hashCode());
        return (result * 31 + mimeType.hashCode()) * 31 + Arrays.hashCode(data);
    }
}
