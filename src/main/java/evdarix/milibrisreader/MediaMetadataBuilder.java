package evdarix.milibrisreader;

import android.net.Uri;
import android.os.Bundle;

/**
 * Collects the values of a MediaMetadata2; every field starts unset (null).
 */
public final class MediaMetadataBuilder {
    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence albumTitle;
    public CharSequence albumArtist;
    public CharSequence artist;
    public CharSequence displayTitle;
    public CharSequence description;
    public CharSequence notes;
    public CharSequence writer;
    public CharSequence composer;
    public CharSequence lyrics;
    public CharSequence location;
    public Uri mediaUri;
    public Integer trackNumber;
    public Integer discTotal;
    public Integer discNumber;
    public Boolean playable;
    public Integer releaseYear;
    public Integer recordingDay;
    public Integer recordingMonth;
    public Integer recordingYear;
    public Integer writerCount;
    public Integer itemCount;
    public MediaImage artworkBitmap;
    public MediaImage thumbnailBitmap;
    public byte[] artworkData;
    public Integer artworkDataType;
    public Uri artworkUri;
    public Integer mediaKind;
    public Integer trackTotal;
    public Bundle extras;
}
