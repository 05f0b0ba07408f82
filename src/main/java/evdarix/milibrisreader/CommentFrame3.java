/*
 * Immutable comment metadata frame. The constructor passes the "COMM" tag to the superclass and
 * keeps language, description and text. equals, hashCode and toString are all built from those
 * three fields.
 */
package evdarix.milibrisreader;

import java.util.Objects;

public final class CommentFrame3 extends MetadataFrame {
    public final String description;
    public final String language;
    public final String text;

    /**
     * The arguments arrive in the order language, description, text, which is not the order the
     * fields are declared in.
     */
    public CommentFrame3(String str, String str2, String str3) {
        super("COMM");
        this.language = str;
        this.description = str2;
        this.text = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && CommentFrame3.class == obj.getClass()) {
            CommentFrame3 commentFrame3 = (CommentFrame3) obj;
            // Description and language must be non-null on this side or this throws. Text may be
            // null on either side.
            if (this.description.equals(commentFrame3.description) && this.language.equals(commentFrame3.language) && Objects.equals(this.text, commentFrame3.text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier hash seeded with 17 (17 × 31 = 527), folding in language, then
        // description, then text. A null text adds 0.
        int iHashCode = (this.language.hashCode() + 527) * 31;
        String str = this.text;
        return (this.description.hashCode() + iHashCode) * 31 + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The capacity is summed from the parts: 11, 14 and 7 are the label lengths, and
        // String.valueOf counts a null text as "null".
        StringBuilder builder = new StringBuilder(this.frameId.length() + 11 + this.language.length() + 14 + this.description.length() + 7 + String.valueOf(this.text).length());
        StringAppender.appendAll(builder, this.frameId, ": language=", this.language, ", description=");
        return StringUtils.concat(builder, this.description, ", text=", this.text);
    }
}
