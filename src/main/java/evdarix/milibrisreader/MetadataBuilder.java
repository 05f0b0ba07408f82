package evdarix.milibrisreader;

import android.support.v4.media.MediaMetadataCompat;

/**
 * Builds the metadata of a playback queue entry (keys android.media.metadata.*). The video player
 * also uses it to carry just an artist and a title.
 */
public final class MetadataBuilder {
    private final MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
    public CharSequence artist;
    public CharSequence title;

    public MetadataBuilder putString(String key, String value) {
        builder.putString(key, value);
        return this;
    }

    public MetadataBuilder putLong(long value, String key) {
        builder.putLong(key, value);
        return this;
    }

    public MediaMetadataCompat build() {
        return builder.build();
    }
}
