package evdarix.milibrisreader;

import android.net.Uri;

/** The ads of a media item: the ad tag its ads are requested with; {@link #NONE} asks for none. */
public final class AdvertConfig {
    public static final AdvertConfig NONE = new AdvertConfig(null);

    public final Uri adTagUri;

    public AdvertConfig(Uri adTagUri) {
        this.adTagUri = adTagUri;
    }
}
