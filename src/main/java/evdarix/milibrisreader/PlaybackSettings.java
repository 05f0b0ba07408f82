package evdarix.milibrisreader;

import android.net.Uri;

import java.util.List;

/**
 * Where and how a media item is played: its URI and MIME type, DRM and ad settings, the stream
 * keys and subtitles to load, and how long an image item is shown (in ms, or unset).
 */
public final class PlaybackSettings extends SourceEntryConfig {
    public final DrmSettings drmConfig;
    public final AdTagSettings adConfig;
    public final List streamKeys;
    public final List subtitles;
    public final long imageDurationMs;

    public PlaybackSettings(Uri uri, String mimeType, DrmSettings drmConfig, AdTagSettings adConfig, List streamKeys, List subtitles, long imageDurationMs) {
        super(uri, mimeType);
        this.drmConfig = drmConfig;
        this.adConfig = adConfig;
        this.streamKeys = streamKeys;
        this.subtitles = subtitles;
        this.imageDurationMs = imageDurationMs;
    }
}
