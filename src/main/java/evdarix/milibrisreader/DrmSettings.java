package evdarix.milibrisreader;

import android.net.Uri;

import java.util.Objects;
import java.util.UUID;

/** DRM settings of a media item: its DRM scheme and license server URI. */
public final class DrmSettings {
    public final UUID scheme;
    public final Uri licenseUri;

    public DrmSettings(DrmBuilder builder) {
        this.scheme = builder.scheme != null ? builder.scheme : builder.schemeUuid;
        this.licenseUri = builder.licenseUri;
    }

    public DrmSettings(DrmSettingsBuilder builder) {
        this.scheme = builder.schemeUuid;
        this.licenseUri = builder.licenseUri;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DrmSettings)) {
            return false;
        }
        DrmSettings other = (DrmSettings) o;
        return Objects.equals(scheme, other.scheme) && Objects.equals(licenseUri, other.licenseUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(scheme, licenseUri);
    }
}
