package evdarix.milibrisreader;

import androidx.media3.extractor.jpeg.JpegExtractor;

/** Reads JPEG motion photos; it hands on to the media library's JPEG extractor. */
public final class JpegImageExtractor extends LibraryContainerExtractor {
    public JpegImageExtractor() {
        super(new JpegExtractor());
    }
}
