package evdarix.milibrisreader;

import java.util.Objects;

/**
 * One entry of a media timeline: its id, clipping, local configuration (URI and tag), live
 * settings, metadata and request metadata.
 */
public final class MediaEntry {
    public final String mediaId;
    public final Object clipping;
    /** URI and tag of the entry; null when it cannot be played locally. */
    public final LocalConfig localConfig;
    /** The same configuration, as loaders read it. */
    public final LocalConfig configuration;
    public final Object liveConfig;
    public final Object metadata;
    public final Object requestMetadata;

    public MediaEntry(String mediaId, Object clipping, LocalConfig localConfig, Object liveConfig, Object metadata, Object requestMetadata) {
        this.mediaId = mediaId;
        this.clipping = clipping;
        this.localConfig = localConfig;
        this.configuration = localConfig;
        this.liveConfig = liveConfig;
        this.metadata = metadata;
        this.requestMetadata = requestMetadata;
    }

    /** The same entry as a media3 item: its id, URI, MIME type, title and artist. */
    public androidx.media3.common.MediaItem toMediaItem() {
        androidx.media3.common.MediaItem.Builder builder = new androidx.media3.common.MediaItem.Builder().setMediaId(mediaId);
        if (localConfig != null) {
            builder.setUri(localConfig.uri).setMimeType(localConfig.mimeType);
        }
        if (metadata instanceof MediaMetadataInfo) {
            MediaMetadataInfo info = (MediaMetadataInfo) metadata;
            builder.setMediaMetadata(new androidx.media3.common.MediaMetadata.Builder()
                    .setTitle(info.title).setArtist(info.artist).build());
        }
        return builder.build();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaEntry)) {
            return false;
        }
        MediaEntry entry = (MediaEntry) other;
        return Objects.equals(mediaId, entry.mediaId) && Objects.equals(localConfig, entry.localConfig)
                && Objects.equals(clipping, entry.clipping) && Objects.equals(liveConfig, entry.liveConfig)
                && Objects.equals(metadata, entry.metadata);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mediaId, localConfig, clipping, liveConfig, metadata);
    }
}
