/*
 * Immutable media metadata record built from a MediaMetadataBuilder and turned back into one by
 * toBuilder. To make a changed copy, take a builder, edit it and construct a new record. equals
 * and hashCode cover the same field set, compare the artwork bytes by content, and leave out
 * extras and releaseYear. EMPTY is the record made from a freshly created builder.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;
import android.net.Uri;
import android.os.Bundle;

import java.util.Arrays;
import java.util.Objects;

public final class MediaMetadata2 implements BundleSerializable {
    public static final MediaMetadata2 EMPTY;
    public static final BundleCreator CREATOR;

    static {
        MediaMetadataBuilder builder = new MediaMetadataBuilder();
        EMPTY = new MediaMetadata2(builder);
        CREATOR = new BundleCreator(22);
    }

    /**
     * Copies each builder field into the matching final field. The builder itself is not kept, but
     * the artwork array and extras bundle are taken by reference.
     */
    public MediaMetadata2(MediaMetadataBuilder builder) {
        this.title = builder.title;
        this.artist = builder.artist;
        this.albumTitle = builder.albumTitle;
        this.albumArtist = builder.albumArtist;
        this.displayTitle = builder.displayTitle;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.mediaUri = builder.mediaUri;
        this.artworkBitmap = builder.artworkBitmap;
        this.thumbnailBitmap = builder.thumbnailBitmap;
        this.artworkData = builder.artworkData;
        this.artworkDataType = builder.artworkDataType;
        this.artworkUri = builder.artworkUri;
        this.trackNumber = builder.trackNumber;
        this.discTotal = builder.discTotal;
        this.discNumber = builder.discNumber;
        this.playable = builder.playable;
        this.releaseYear = builder.releaseYear;
        // Both releaseYear and displayYear are set from the builder's releaseYear, so after
        // construction they hold the same value.
        this.displayYear = builder.releaseYear;
        this.recordingDay = builder.recordingDay;
        this.recordingMonth = builder.recordingMonth;
        this.recordingYear = builder.recordingYear;
        this.writerCount = builder.writerCount;
        this.itemCount = builder.itemCount;
        this.location = builder.location;
        this.notes = builder.notes;
        this.lyrics = builder.lyrics;
        this.mediaKind = builder.mediaKind;
        this.trackTotal = builder.trackTotal;
        this.writer = builder.writer;
        this.composer = builder.composer;
        this.extras = builder.extras;
    }

    /**
     * Copies every field back, extras included, so new MediaMetadata2(x.toBuilder()) equals x.
     */
    public final MediaMetadataBuilder toBuilder() {
        MediaMetadataBuilder builder = new MediaMetadataBuilder();
        builder.title = this.title;
        builder.artist = this.artist;
        builder.albumTitle = this.albumTitle;
        builder.albumArtist = this.albumArtist;
        builder.displayTitle = this.displayTitle;
        builder.subtitle = this.subtitle;
        builder.description = this.description;
        builder.mediaUri = this.mediaUri;
        builder.artworkBitmap = this.artworkBitmap;
        builder.thumbnailBitmap = this.thumbnailBitmap;
        builder.artworkData = this.artworkData;
        builder.artworkDataType = this.artworkDataType;
        builder.artworkUri = this.artworkUri;
        builder.trackNumber = this.trackNumber;
        builder.discTotal = this.discTotal;
        builder.discNumber = this.discNumber;
        builder.playable = this.playable;
        // releaseYear is refilled from displayYear, which the constructor set from releaseYear, so
        // the round trip keeps the year.
        builder.releaseYear = this.displayYear;
        builder.recordingDay = this.recordingDay;
        builder.recordingMonth = this.recordingMonth;
        builder.recordingYear = this.recordingYear;
        builder.writerCount = this.writerCount;
        builder.itemCount = this.itemCount;
        builder.location = this.location;
        builder.notes = this.notes;
        builder.lyrics = this.lyrics;
        builder.mediaKind = this.mediaKind;
        builder.trackTotal = this.trackTotal;
        builder.writer = this.writer;
        builder.composer = this.composer;
        builder.extras = this.extras;
        return builder;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match rather than instanceof, so an object of any other class
        // never compares equal.
        if (obj == null || MediaMetadata2.class != obj.getClass()) {
            return false;
        }
        MediaMetadata2 mediaMetadata = (MediaMetadata2) obj;
        // Compares field by field with null-tolerant equality. artworkData uses Arrays.equals, so
        // two arrays with the same bytes match. releaseYear and extras are not compared;
        // displayYear carries the same year.
        return Intrinsics.areEqual(this.title, mediaMetadata.title) && Intrinsics.areEqual(this.artist, mediaMetadata.artist) && Intrinsics.areEqual(this.albumTitle, mediaMetadata.albumTitle) && Intrinsics.areEqual(this.albumArtist, mediaMetadata.albumArtist) && Intrinsics.areEqual(this.displayTitle, mediaMetadata.displayTitle) && Intrinsics.areEqual(this.subtitle, mediaMetadata.subtitle) && Intrinsics.areEqual(this.description, mediaMetadata.description) && Intrinsics.areEqual(this.mediaUri, mediaMetadata.mediaUri) && Intrinsics.areEqual(this.artworkBitmap, mediaMetadata.artworkBitmap) && Intrinsics.areEqual(this.thumbnailBitmap, mediaMetadata.thumbnailBitmap) && Arrays.equals(this.artworkData, mediaMetadata.artworkData) && Intrinsics.areEqual(this.artworkDataType, mediaMetadata.artworkDataType) && Intrinsics.areEqual(this.artworkUri, mediaMetadata.artworkUri) && Intrinsics.areEqual(this.trackNumber, mediaMetadata.trackNumber) && Intrinsics.areEqual(this.discTotal, mediaMetadata.discTotal) && Intrinsics.areEqual(this.discNumber, mediaMetadata.discNumber) && Intrinsics.areEqual(this.playable, mediaMetadata.playable) && Intrinsics.areEqual(this.displayYear, mediaMetadata.displayYear) && Intrinsics.areEqual(this.recordingDay, mediaMetadata.recordingDay) && Intrinsics.areEqual(this.recordingMonth, mediaMetadata.recordingMonth) && Intrinsics.areEqual(this.recordingYear, mediaMetadata.recordingYear) && Intrinsics.areEqual(this.writerCount, mediaMetadata.writerCount) && Intrinsics.areEqual(this.itemCount, mediaMetadata.itemCount) && Intrinsics.areEqual(this.location, mediaMetadata.location) && Intrinsics.areEqual(this.notes, mediaMetadata.notes) && Intrinsics.areEqual(this.lyrics, mediaMetadata.lyrics) && Intrinsics.areEqual(this.mediaKind, mediaMetadata.mediaKind) && Intrinsics.areEqual(this.trackTotal, mediaMetadata.trackTotal) && Intrinsics.areEqual(this.writer, mediaMetadata.writer) && Intrinsics.areEqual(this.composer, mediaMetadata.composer);
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields that equals compares, with the byte array hashed by content
        // through Arrays.hashCode, so equal records get equal hashes.
        return Objects.hash(this.title, this.artist, this.albumTitle, this.albumArtist, this.displayTitle, this.subtitle, this.description, this.mediaUri, this.artworkBitmap, this.thumbnailBitmap, Integer.valueOf(Arrays.hashCode(this.artworkData)), this.artworkDataType, this.artworkUri, this.trackNumber, this.discTotal, this.discNumber, this.playable, this.displayYear, this.recordingDay, this.recordingMonth, this.recordingYear, this.writerCount, this.itemCount, this.location, this.notes, this.lyrics, this.mediaKind, this.trackTotal, this.writer, this.composer);
    }

    /**
     * Text fields; null values are handled by equals and hashCode.
     */
    public final CharSequence title;
    public final CharSequence subtitle;
    public final CharSequence albumTitle;
    public final CharSequence albumArtist;
    public final CharSequence artist;
    public final CharSequence displayTitle;

    public final CharSequence description;
    public final CharSequence notes;
    public final CharSequence writer;
    public final CharSequence composer;
    public final CharSequence lyrics;
    public final CharSequence location;
    public final Uri mediaUri;
    public final Integer trackNumber;
    public final Integer discTotal;
    public final Integer discNumber;

    public final Boolean playable;
    public final Integer releaseYear;
    public final Integer displayYear;
    public final Integer recordingDay;
    public final Integer recordingMonth;
    public final Integer recordingYear;
    public final Integer writerCount;
    public final Integer itemCount;

    public final MediaImage artworkBitmap;
    public final MediaImage thumbnailBitmap;
    /**
     * Raw artwork bytes, shared with the builder rather than copied; their kind is given by
     * artworkDataType.
     */
    public final byte[] artworkData;
    public final Integer artworkDataType;
    public final Uri artworkUri;
    public final Integer mediaKind;
    public final Integer trackTotal;

    /**
     * Extra data carried through construction and toBuilder but ignored by equals and hashCode.
     */
    public final Bundle extras;
}
