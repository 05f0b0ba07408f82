/*
 * A metadata entry carrying one presentation timestamp in microseconds, with value equality, a
 * readable string form and a parcel form that writes only that timestamp.
 */
package evdarix.milibrisreader;

public final class ThumbnailMetadata implements MetadataEntry {
    public final long presentationTimeUs;

    public ThumbnailMetadata(long presentationTimeUs) {
        this.presentationTimeUs = presentationTimeUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ThumbnailMetadata.class != obj.getClass()) {
            return false;
        }
        return this.presentationTimeUs == ((ThumbnailMetadata) obj).presentationTimeUs;
    }

    @Override
    public final int hashCode() {
        // For a timestamp of 1000, Long.hashCode gives 1000, so the hash is 1000 + 527 = 1527.
        return Long.hashCode(this.presentationTimeUs) + 527;
    }

    @Override
    public final String toString() {
        long timeUs = this.presentationTimeUs;
        int length = String.valueOf(timeUs).length();
        // The 38 extra characters fit the fixed prefix exactly; for a timestamp of 1000, the four
        // digits make the capacity 42.
        StringBuilder builder = new StringBuilder(length + 38);
        return MiscUtils.appendLong(timeUs, "ThumbnailMetadata: presentationTimeUs=", builder);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeLong(this.presentationTimeUs);
    }
}
