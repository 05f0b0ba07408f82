package evdarix.milibrisreader;

import android.net.Uri;

import java.util.Objects;

/** Where a media item is played from: its URI and, when known, its MIME type. */
public class SourceEntryConfig {
    public final Uri uri;
    public final String mimeType;

    public SourceEntryConfig(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SourceEntryConfig)) {
            return false;
        }
        SourceEntryConfig other = (SourceEntryConfig) o;
        return Objects.equals(uri, other.uri) && Objects.equals(mimeType, other.mimeType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri, mimeType);
    }
}
