package evdarix.milibrisreader;

import android.os.Parcel;

import java.util.Objects;

/**
 * An ID3 internal frame ("----"): a value its writer stored under a domain and a name, such as
 * iTunes' gapless playback data.
 */
public final class InternalFrame extends Id3Frame {
    public final String domain;
    public final String description;
    public final String text;

    public InternalFrame(String domain, String description, String text) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.text = text;
    }

    public InternalFrame(Parcel parcel) {
        this(parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || InternalFrame.class != obj.getClass()) {
            return false;
        }
        InternalFrame other = (InternalFrame) obj;
        return Objects.equals(description, other.description) && Objects.equals(domain, other.domain)
                && Objects.equals(text, other.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(domain, description, text);
    }

    @Override
    public String toString() {
        return id + ": domain=" + domain + ", description=" + description;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(domain);
        parcel.writeString(description);
        parcel.writeString(text);
    }
}
