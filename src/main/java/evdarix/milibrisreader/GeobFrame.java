/*
 * ID3 "GEOB" frame holding an encapsulated object's MIME type, filename, description and raw
 * bytes, with value-based equality and hashing.
 */
package evdarix.milibrisreader;

import java.util.Arrays;
import java.util.Objects;

public final class GeobFrame extends Id3Frame {
    public final String mimeType;
    public final String filename;
    public final String description;
    public final byte[] data;

    public GeobFrame(String mimeType, String filename, String description, byte[] data) {
        super("GEOB");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class must match, so a subclass instance never equals a GeobFrame.
        if (obj == null || GeobFrame.class != obj.getClass()) {
            return false;
        }
        GeobFrame geobFrame = (GeobFrame) obj;
        String str = this.mimeType;
        String str2 = geobFrame.mimeType;
        // mimeType may be null because Objects.equals handles that. Filename and description are
        // dereferenced directly and must be non-null. The data arrays are compared by content.
        if (Objects.equals(str, str2) && this.filename.equals(geobFrame.filename) && this.description.equals(geobFrame.description) && Arrays.equals(this.data, geobFrame.data)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Null mimeType counts as 0, matching equals. The seed 527 is 17 × 31, and each later
        // field multiplies the total so far by 31 before adding.
        int iHashCode = ((((527 + (this.mimeType != null ? this.mimeType.hashCode() : 0)) * 31) + this.filename.hashCode()) * 31) + this.description.hashCode();
        return (iHashCode * 31) + Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        String str = this.id;
        String str2 = this.mimeType;
        String str3 = this.filename;
        String str4 = this.description;
        // The output leaves out the data bytes and shows only the id and the three text fields.
        StringBuilder sb = new StringBuilder(str);
        sb.append(": mimeType=");
        sb.append(str2);
        sb.append(", filename=");
        sb.append(str3);
        sb.append(", description=");
        sb.append(str4);
        return sb.toString();
    }
}
