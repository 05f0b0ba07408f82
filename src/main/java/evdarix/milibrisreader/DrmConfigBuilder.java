package evdarix.milibrisreader;

import android.net.Uri;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Builder of a media item's DRM configuration: scheme, license server URI and request headers.
 * {@code uuid} is the scheme as the timeline code reads it.
 */
public final class DrmConfigBuilder {
    public UUID scheme;
    public UUID uuid;
    public Uri licenseUri;
    public Map<String, String> licenseRequestHeaders = Collections.emptyMap();
    public boolean multiSession;
    public boolean playClearContentWithoutKey;
    public boolean forceDefaultLicenseUri;
    public List<Integer> forcedSessionTrackTypes = Collections.emptyList();
    public byte[] keySetId;
}
