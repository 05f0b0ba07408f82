package evdarix.milibrisreader;

import android.net.Uri;

import java.util.Objects;

/**
 * A side-loaded subtitle track of a media item: where it is, its format, language and track
 * flags.
 */
public class SubtitleConfig {
    public final Uri uri;
    public final String mimeType;
    public final String language;
    public final int selectionFlags;
    public final int roleFlags;
    public final String label;
    public final String id;

    public SubtitleConfig(SubtitleBuilder builder) {
        this.uri = builder.uri;
        this.mimeType = builder.mimeType;
        this.language = builder.language;
        this.selectionFlags = builder.selectionFlags;
        this.roleFlags = builder.roleFlags;
        this.label = builder.label;
        this.id = builder.id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubtitleConfig)) {
            return false;
        }
        SubtitleConfig other = (SubtitleConfig) obj;
        return uri.equals(other.uri) && Objects.equals(mimeType, other.mimeType) && Objects.equals(language, other.language)
                && selectionFlags == other.selectionFlags && roleFlags == other.roleFlags
                && Objects.equals(label, other.label) && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri, mimeType, language, selectionFlags, roleFlags, label, id);
    }
}
