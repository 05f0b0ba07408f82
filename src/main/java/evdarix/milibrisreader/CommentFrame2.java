/*
 * Holds an ID3 COMM comment frame with language, description and text, and moves it through an
 * Android Parcel. writeToParcel writes the three strings in the order the Parcel constructor reads
 * them, so both must change together. equals and hashCode cover all three fields and accept nulls.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

public final class CommentFrame2 extends ParcelableString2 {
    public static final Parcelable.Creator<CommentFrame2> CREATOR = new IndexedCreator(17);
    public final String description;
    public final String language;
    public final String text;

    public CommentFrame2(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    public CommentFrame2(Parcel parcel) {
        super("COMM");
        String readString = parcel.readString();
        int sdkLevel = androidx.media3.common.util.Util.SDK_INT;
        this.language = readString;
        this.description = parcel.readString();
        this.text = parcel.readString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Needs an exact class match, so a frame equals only another CommentFrame2.
        if (obj != null && CommentFrame2.class == obj.getClass()) {
            CommentFrame2 other = (CommentFrame2) obj;
            if (androidx.media3.common.util.Util.areEqual(this.description, other.description) && androidx.media3.common.util.Util.areEqual(this.language, other.language) && androidx.media3.common.util.Util.areEqual(this.text, other.text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String language = this.language;
        // Starts from 527 (17 times 31) and folds each field in with multiplier 31; a null field
        // adds 0.
        int hashCode = (527 + (language != null ? language.hashCode() : 0)) * 31;
        String description = this.description;
        int hashCode2 = (hashCode + (description != null ? description.hashCode() : 0)) * 31;
        String text = this.text;
        return hashCode2 + (text != null ? text.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Leaves out the comment text and prints the parent's text field first.
        return super.text + ": language=" + this.language + ", description=" + this.description;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.language);
        parcel.writeString(this.description);
        parcel.writeString(this.text);
    }
}
