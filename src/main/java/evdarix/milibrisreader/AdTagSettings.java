package evdarix.milibrisreader;

import android.net.Uri;

/**
 * Ad settings of a media item: the VAST ad tag to play around it.
 */
public final class AdTagSettings {
    public final Uri adTagUri;

    public AdTagSettings(MultiDispatcher builder) {
        this.adTagUri = (Uri) builder.target;
    }
}
