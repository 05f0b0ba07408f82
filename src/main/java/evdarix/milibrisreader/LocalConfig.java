package evdarix.milibrisreader;

import android.net.Uri;
import java.util.List;
import java.util.Objects;

/** Where a media item is played from: uri, mime type, DRM and ad settings, stream keys, subtitles. */
public final class LocalConfig {
    public final Uri uri;
    public final String mimeType;
    public final DrmConfig drmConfig;
    public final DrmSettings drmSettings;
    public final Object adsConfig;
    public final List streamKeys;
    public final List subtitles;
    public final long imageDurationMs;
    /** The app's own tag of the item, handed on to the timeline window; null when none is set. */
    public Object tag;

    public LocalConfig(Uri uri, String mimeType, DrmConfig drmConfig, Object adsConfig, List streamKeys, List subtitles, long imageDurationMs) {
        this(uri, mimeType, drmConfig, null, adsConfig, streamKeys, subtitles, imageDurationMs);
    }

    public LocalConfig(Uri uri, String mimeType, DrmSettings drmSettings, Object adsConfig, List streamKeys, List subtitles, long imageDurationMs) {
        this(uri, mimeType, null, drmSettings, adsConfig, streamKeys, subtitles, imageDurationMs);
    }

    private LocalConfig(Uri uri, String mimeType, DrmConfig drmConfig, DrmSettings drmSettings, Object adsConfig, List streamKeys, List subtitles, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmConfig = drmConfig;
        this.drmSettings = drmSettings;
        this.adsConfig = adsConfig;
        this.streamKeys = streamKeys;
        this.subtitles = subtitles;
        this.imageDurationMs = imageDurationMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalConfig)) {
            return false;
        }
        LocalConfig other = (LocalConfig) o;
        return uri.equals(other.uri) && Objects.equals(mimeType, other.mimeType) && Objects.equals(drmConfig, other.drmConfig)
                && Objects.equals(drmSettings, other.drmSettings) && Objects.equals(adsConfig, other.adsConfig)
                && streamKeys.equals(other.streamKeys) && subtitles.equals(other.subtitles) && imageDurationMs == other.imageDurationMs;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri, mimeType, drmConfig, drmSettings, adsConfig, streamKeys, subtitles, imageDurationMs);
    }
}
