package evdarix.milibrisreader;

import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;

import java.util.Collections;
import java.util.UUID;

/**
 * Turns a queued track's metadata into a player media item: its media URI, an optional ad tag
 * and an optional MIME type.
 */
public final class KotlinIntrinsics {
    private KotlinIntrinsics() {
    }

    /**
     * Kotlin default-argument entry: bit 1 of {@code defaults} drops the ad URL, bit 2 the MIME
     * type (left to the player to sniff).
     */
    public static MediaItem toMediaItem(MediaMetadataCompat metadata, Uri adUrl, int defaults) {
        return toMediaItemWithMime(metadata, (defaults & 1) != 0 ? null : adUrl, null);
    }

    public static MediaItem toMediaItemWithMime(MediaMetadataCompat metadata, Uri adUrl, String mimeType) {
        Uri mediaUri = UriParser.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        DrmConfigBuilder drmConfigBuilder = new DrmConfigBuilder();
        AdsConfig adsConfig = adUrl != null ? new AdsConfig(adUrl, null) : null;
        MediaItemConfig localConfig = new MediaItemConfig(mediaUri, mimeType,
                (UUID) drmConfigBuilder.scheme != null ? new DrmConfig(drmConfigBuilder) : null, adsConfig,
                Collections.EMPTY_LIST, null, ImmutableList2.of(), null);
        LiveConfig liveConfig = new LiveConfig(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                -3.4028235E38F, -3.4028235E38F);
        return new MediaItem(mediaId != null ? mediaId : "", new ClippingProperties(new ClippingConfiguration()),
                localConfig, liveConfig, MediaMetadataInfo.EMPTY, RequestInfo.EMPTY);
    }
}
