package evdarix.milibrisreader;

import android.net.Uri;

/**
 * Descriptive data of a media item (titles, artists, artwork, numbering), all optional.
 */
public final class MediaMetadataInfo {
    public static final MediaMetadataInfo EMPTY = new MediaMetadataInfo(new MetadataBuilder());

    public final CharSequence title;
    public final CharSequence artist;
    public CharSequence subtitle;
    public CharSequence albumArtist;
    public CharSequence albumTitle;
    public CharSequence composer;
    public Uri artworkUri;
    public Integer discNumber;
    public Integer trackNumber;

    public MediaMetadataInfo(MetadataBuilder builder) {
        this.title = builder.title;
        this.artist = builder.artist;
    }
}
