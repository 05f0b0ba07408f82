package evdarix.milibrisreader;

import android.net.Uri;
import java.util.Collections;
import java.util.List;

/** Builds a {@link PlaybackItem}; its DRM part is built only when a DRM scheme is set. */
public final class PlaybackItemBuilder {
    public String mediaId = "";
    public Uri uri;
    public String mimeType;
    public DrmConfigBuilder drmConfig = new DrmConfigBuilder();
    public Object adsConfig;
    public List streamKeys = Collections.EMPTY_LIST;
    public List subtitles = FixedList.EMPTY;
    public long imageDurationMs = -9223372036854775807L;

    public PlaybackItem build() {
        // A license URI without a DRM scheme is a caller error.
        StateChecks.checkState(drmConfig.licenseUri == null || drmConfig.scheme != null);
        LocalConfig config = null;
        if (uri != null) {
            config = new LocalConfig(uri, mimeType, drmConfig.scheme != null ? new DrmConfig(drmConfig) : null,
                    adsConfig, streamKeys, subtitles, imageDurationMs);
        }
        return new PlaybackItem(mediaId != null ? mediaId : "", config);
    }
}
