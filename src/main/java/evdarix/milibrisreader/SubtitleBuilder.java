package evdarix.milibrisreader;

import android.net.Uri;

/**
 * Collects the values of a side-loaded subtitle track.
 */
public final class SubtitleBuilder {
    public Uri uri;
    public String mimeType;
    public String language;
    public int selectionFlags;
    public int roleFlags;
    public String label;
    public String id;
}
