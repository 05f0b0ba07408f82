package evdarix.milibrisreader;

import android.net.Uri;

/** Where a timeline's media is played from, with the options of its source. */
public final class SourceConfig extends SourceEntryConfig {
    public final SourceOptions options;

    public SourceConfig(Uri uri, String mimeType, SourceOptions options) {
        super(uri, mimeType);
        this.options = options;
    }
}
