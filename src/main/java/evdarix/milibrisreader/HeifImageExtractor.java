package evdarix.milibrisreader;

import androidx.media3.extractor.heif.HeifExtractor;

/** Reads HEIF images; it hands on to the media library's HEIF extractor. */
public final class HeifImageExtractor extends LibraryContainerExtractor {
    public HeifImageExtractor() {
        super(new HeifExtractor());
    }
}
