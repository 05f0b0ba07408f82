package evdarix.milibrisreader;

import android.net.Uri;

import java.util.UUID;

/**
 * Builder of a media item's DRM settings: the DRM scheme and the license server URI. The scheme is
 * read as {@code scheme} or {@code schemeUuid}; {@link #setScheme} sets both.
 */
public final class DrmBuilder {
    public UUID scheme;
    public UUID schemeUuid;
    public Uri licenseUri;

    public DrmBuilder setScheme(UUID scheme) {
        this.scheme = scheme;
        this.schemeUuid = scheme;
        return this;
    }

    public DrmBuilder setLicenseUri(Uri licenseUri) {
        this.licenseUri = licenseUri;
        return this;
    }
}
