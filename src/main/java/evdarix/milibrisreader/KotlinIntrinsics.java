package evdarix.milibrisreader;

import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import androidx.media3.common.MediaItem;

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
        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        return new MediaItem.Builder().setMediaId(mediaId != null ? mediaId : "")
                .setUri(UriParser.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))).setMimeType(mimeType)
                .setAdsConfiguration(adUrl != null ? new MediaItem.AdsConfiguration.Builder(adUrl).build() : null).build();
    }
}
