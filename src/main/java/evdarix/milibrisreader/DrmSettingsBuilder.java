package evdarix.milibrisreader;

import android.net.Uri;

import java.util.UUID;

/** Builder of a media item's DRM settings: the DRM scheme and the license server URI. */
public final class DrmSettingsBuilder {
    public UUID schemeUuid;
    public Uri licenseUri;
}
