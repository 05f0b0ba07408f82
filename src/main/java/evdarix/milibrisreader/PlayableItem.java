package evdarix.milibrisreader;

/**
 * A media item with all its parts: besides its id and where it plays from, its clipping, live
 * settings, metadata and request metadata.
 */
public final class PlayableItem extends PlaybackItem {
    public final ClippingProperties clipping;
    public final LiveConfig liveConfig;
    public final MediaMetadataInfo metadata;
    public final RequestInfo requestMetadata;

    public PlayableItem(String mediaId, ClippingProperties clipping, LocalConfig localConfig, LiveConfig liveConfig,
            MediaMetadataInfo metadata, RequestInfo requestMetadata) {
        super(mediaId, localConfig);
        this.clipping = clipping;
        this.liveConfig = liveConfig;
        this.metadata = metadata;
        this.requestMetadata = requestMetadata;
    }
}
