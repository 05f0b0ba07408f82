/*
 * ID3 comment frame with the fixed id "COMM" that holds language, description and text, and can
 * travel through a Parcel. The Parcel constructor reads the three strings in the same order
 * writeToParcel writes them (language, description, text), so the two methods must change
 * together.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

public final class CommentFrame extends Id3Frame {
    public static final Parcelable.Creator<CommentFrame> CREATOR = new ParcelCreator(18);
    public final String language;
    public final String description;
    public final String text;

    public CommentFrame(String str, String str2, String str3) {
        super("COMM");
        this.language = str;
        this.description = str2;
        this.text = str3;
    }

    public CommentFrame(Parcel parcel) {
        super("COMM");
        String strTrim = parcel.readString();
        int sdkInt = MediaUtil.SDK_INT;
        this.language = strTrim;
        this.description = parcel.readString();
        this.text = parcel.readString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CommentFrame.class != obj.getClass()) {
            return false;
        }
        CommentFrame commentFrame = (CommentFrame) obj;
        if (MediaUtil.areEqual(this.description, commentFrame.description) && MediaUtil.areEqual(this.language, commentFrame.language) && MediaUtil.areEqual(this.text, commentFrame.text)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.language;
        // 31-multiplier hash seeded with 17 (17 * 31 = 527), where a null field counts as 0. It
        // combines the same three fields that equals compares, so equal frames hash alike.
        int iHashCode = ((527 + (str != null ? str.hashCode() : 0)) * 31) + (this.description != null ? this.description.hashCode() : 0);
        String str2 = this.text;
        return (iHashCode * 31) + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The text field is left out of the string form, although equals and hashCode both use it.
        return this.id + ": language=" + this.language + ", description=" + this.description;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.language);
        parcel.writeString(this.description);
        parcel.writeString(this.text);
    }
}
