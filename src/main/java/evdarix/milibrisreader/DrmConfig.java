package evdarix.milibrisreader;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * The DRM settings of a media item, fixed from a {@link DrmConfigBuilder}: the scheme, the licence
 * server and its request headers, and how sessions are used. Ads inherit the content's settings
 * through {@link #buildUpon}.
 */
public final class DrmConfig {
    public final UUID scheme;
    public final Uri licenseUri;
    public final Map licenseRequestHeaders;
    public final boolean multiSession;
    public final boolean playClearContentWithoutKey;
    public final boolean forceDefaultLicenseUri;
    public final List forcedSessionTrackTypes;
    public final byte[] keySetId;

    public DrmConfig(DrmConfigBuilder builder) {
        this.scheme = builder.scheme;
        this.licenseUri = builder.licenseUri;
        this.licenseRequestHeaders = builder.licenseRequestHeaders;
        this.multiSession = builder.multiSession;
        this.playClearContentWithoutKey = builder.playClearContentWithoutKey;
        this.forceDefaultLicenseUri = builder.forceDefaultLicenseUri;
        this.forcedSessionTrackTypes = builder.forcedSessionTrackTypes;
        this.keySetId = builder.keySetId == null ? null : Arrays.copyOf(builder.keySetId, builder.keySetId.length);
    }

    /** A builder holding these settings, to derive a changed copy. */
    public DrmConfigBuilder buildUpon() {
        DrmConfigBuilder builder = new DrmConfigBuilder();
        builder.scheme = this.scheme;
        builder.licenseUri = this.licenseUri;
        builder.licenseRequestHeaders = this.licenseRequestHeaders;
        builder.multiSession = this.multiSession;
        builder.playClearContentWithoutKey = this.playClearContentWithoutKey;
        builder.forceDefaultLicenseUri = this.forceDefaultLicenseUri;
        builder.forcedSessionTrackTypes = this.forcedSessionTrackTypes;
        builder.keySetId = this.keySetId;
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrmConfig)) {
            return false;
        }
        DrmConfig other = (DrmConfig) obj;
        return Objects.equals(this.scheme, other.scheme) && Objects.equals(this.licenseUri, other.licenseUri)
                && Objects.equals(this.licenseRequestHeaders, other.licenseRequestHeaders)
                && this.multiSession == other.multiSession && this.forceDefaultLicenseUri == other.forceDefaultLicenseUri
                && this.playClearContentWithoutKey == other.playClearContentWithoutKey
                && Objects.equals(this.forcedSessionTrackTypes, other.forcedSessionTrackTypes)
                && Arrays.equals(this.keySetId, other.keySetId);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(this.scheme, this.licenseUri, this.licenseRequestHeaders, this.multiSession,
                this.forceDefaultLicenseUri, this.playClearContentWithoutKey, this.forcedSessionTrackTypes);
        return result * 31 + Arrays.hashCode(this.keySetId);
    }
}
