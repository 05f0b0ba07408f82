package evdarix.milibrisreader;

/**
 * A media item handed to the player and to the ad media source: its id and the local
 * configuration (uri, mime type, DRM) it is played from.
 */
public class PlaybackItem {
    public final String mediaId;
    public final LocalConfig localConfig;

    public PlaybackItem(String mediaId, LocalConfig localConfig) {
        this.mediaId = mediaId;
        this.localConfig = localConfig;
    }

    /** A builder holding this item's values, to make a changed copy. */
    public PlaybackItemBuilder buildUpon() {
        PlaybackItemBuilder builder = new PlaybackItemBuilder();
        builder.mediaId = mediaId;
        LocalConfig config = localConfig;
        if (config != null) {
            builder.uri = config.uri;
            builder.mimeType = config.mimeType;
            builder.drmConfig = config.drmConfig != null ? config.drmConfig.buildUpon() : new DrmConfigBuilder();
            builder.adsConfig = config.adsConfig;
            builder.streamKeys = config.streamKeys;
            builder.subtitles = config.subtitles;
            builder.imageDurationMs = config.imageDurationMs;
        }
        return builder;
    }

    /** The media3 item the player plays: this item's id, uri and mime type. */
    public androidx.media3.common.MediaItem toMediaItem() {
        androidx.media3.common.MediaItem.Builder builder = new androidx.media3.common.MediaItem.Builder().setMediaId(mediaId);
        if (localConfig != null) {
            builder.setUri(localConfig.uri).setMimeType(localConfig.mimeType);
        }
        return builder.build();
    }
}
