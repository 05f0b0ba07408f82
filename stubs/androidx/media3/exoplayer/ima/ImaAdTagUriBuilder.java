// Stand-in for media3's IMA extension (androidx.media3:media3-exoplayer-ima, not served by the registry); no ad
// server is reached.
package androidx.media3.exoplayer.ima;

import android.net.Uri;

/** Adds player preferences to an ad tag URI. */
public final class ImaAdTagUriBuilder {
    private final Uri adTagUri;
    private int preferredLinearOrientation = -1;

    public ImaAdTagUriBuilder(Uri adTagUri) {
        this.adTagUri = adTagUri;
    }

    /** 1 for landscape, 2 for portrait (vertical) linear ads. */
    public ImaAdTagUriBuilder setPreferredLinearOrientation(int orientation) {
        preferredLinearOrientation = orientation;
        return this;
    }

    public Uri build() {
        if (preferredLinearOrientation < 0) {
            return adTagUri;
        }
        return adTagUri.buildUpon()
                .appendQueryParameter("preferred_linear_orientation", String.valueOf(preferredLinearOrientation))
                .build();
    }
}
