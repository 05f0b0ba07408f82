package evdarix.milibrisreader;

import android.net.Uri;

import java.util.List;

/**
 * Where a media entry is played from: address, MIME type, DRM and ad settings, stream keys, cache
 * key, subtitles and the tag the app attached.
 */
public final class MediaEntrySource {
    public final Uri uri;
    public final String mimeType;
    public final DrmSettings drmSettings;
    public final Object adsConfig;
    public final List streamKeys;
    public final String customCacheKey;
    public final EntryList subtitles;
    public final Object tag;

    public MediaEntrySource(Uri uri, String mimeType, DrmSettings drmSettings, Object adsConfig, List streamKeys, String customCacheKey, EntryList subtitles, Object tag) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmSettings = drmSettings;
        this.adsConfig = adsConfig;
        this.streamKeys = streamKeys;
        this.customCacheKey = customCacheKey;
        this.subtitles = subtitles;
        this.tag = tag;
    }
}
