/*
 * Metadata entry wrapping one alternate-group number. Equality, hash code and parcel output all
 * depend on groupId alone.
 */
package evdarix.milibrisreader;

import android.os.Parcel;

public final class Mp4AlternateGroupId implements MetadataEntry {
    public final int groupId;

    public Mp4AlternateGroupId(int groupId) {
        this.groupId = groupId;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Mp4AlternateGroupId)) {
            return false;
        }
        return this.groupId == ((Mp4AlternateGroupId) obj).groupId;
    }
    @Override
    public final int hashCode() {
        return this.groupId;
    }

    @Override
    public final String toString() {
        int i = this.groupId;
        int length = String.valueOf(i).length();

        // The capacity is the 19-character prefix plus the number's digits, so groupId 42 gives
        // 21.
        return AnalyticsParams.formatWithNumber(i, "Mp4AlternateGroup: ", new StringBuilder(length + 19));
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only groupId is written, so a reader must read back exactly one int.
        dest.writeInt(this.groupId);
    }
}
