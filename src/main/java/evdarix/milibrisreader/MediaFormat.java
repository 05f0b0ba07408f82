package evdarix.milibrisreader;

import androidx.media3.common.Format;

/** The format of a media track as an extractor reports it, carried on the player's format. */
public final class MediaFormat {
    public final Format format;

    public MediaFormat(Format format) {
        this.format = format;
    }

    /** This format completed with what the manifest's format knows (ids, labels, language, bitrates). */
    public MediaFormat merge(MediaFormat manifestFormat) {
        return new MediaFormat(format.withManifestFormatInfo(manifestFormat.format));
    }
}
