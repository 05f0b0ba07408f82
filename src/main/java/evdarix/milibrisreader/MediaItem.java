package evdarix.milibrisreader;

/**
 * One item a player can play: its id, clipping, the local configuration giving its URI and DRM
 * settings, its live settings, metadata and request metadata.
 */
public final class MediaItem {
    /** An item without id, configuration or metadata. */
    public static final MediaItem EMPTY = new MediaItem("", null, null, null, null, null);

    public final String mediaId;
    public final Object clipping;
    /** URI, DRM and stream settings; null for an item that cannot be played locally. */
    public final MediaItemConfig localConfig;
    public final Object liveConfig;
    public final Object metadata;
    public final Object requestMetadata;

    public MediaItem(String mediaId, Object clipping, MediaItemConfig localConfig, Object liveConfig, Object metadata, Object requestMetadata) {
        this.mediaId = mediaId;
        this.clipping = clipping;
        this.localConfig = localConfig;
        this.liveConfig = liveConfig;
        this.metadata = metadata;
        this.requestMetadata = requestMetadata;
    }
}
