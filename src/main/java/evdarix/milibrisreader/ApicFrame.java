/*
 * Holds an ID3 picture frame with id "APIC": MIME type, description, numeric picture type and raw
 * image bytes. writeTo hands only the picture type and bytes to the sink. equals and hashCode
 * cover all four fields and compare the bytes by content. toString prints the id, MIME type and
 * description. Both equals and hashCode dereference mimeType directly but accept a null
 * description.
 */
package evdarix.milibrisreader;

import java.util.Arrays;
import java.util.Objects;

public final class ApicFrame extends Id3Frame {

    public final String mimeType;

    public final String description;

    public final int pictureType;

    public final byte[] pictureData;

    public ApicFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.pictureData = pictureData;
    }

    @Override
    public void writeTo(ByteSink writer) {
        // mimeType and description are not passed to the sink here, so they affect equality but
        // not the written output.
        writer.writePicture(pictureType, pictureData);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ApicFrame other = (ApicFrame) obj;
        return pictureType == other.pictureType
                && mimeType.equals(other.mimeType)
                && Objects.equals(description, other.description)
                && Arrays.equals(pictureData, other.pictureData);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + pictureType;
        result = 31 * result + mimeType.hashCode();
        result = 31 * result + (description != null ? description.hashCode() : 0);
        // Arrays.hashCode pairs with the Arrays.equals check, so two frames with equal byte
        // contents but different array instances hash alike.
        result = 31 * result + Arrays.hashCode(pictureData);
        return result;
    }

    @Override
    public String toString() {
        return this.id + ": mimeType=" + this.mimeType + ", description=" +
                this.description;
    }
}
