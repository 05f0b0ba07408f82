package evdarix.milibrisreader;

import android.net.Uri;

import java.util.Objects;

/**
 * The ads of a media item: the ad tag to request and an optional id grouping items that share ad
 * playback state.
 */
public final class AdsConfig {
    public final Uri adTagUri;
    public final Object adsId;

    public AdsConfig(Uri adTagUri, Object adsId) {
        this.adTagUri = adTagUri;
        this.adsId = adsId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdsConfig)) {
            return false;
        }
        AdsConfig other = (AdsConfig) obj;
        return adTagUri.equals(other.adTagUri) && Objects.equals(adsId, other.adsId);
    }

    @Override
    public int hashCode() {
        return adTagUri.hashCode() * 31 + (adsId == null ? 0 : adsId.hashCode());
    }
}
