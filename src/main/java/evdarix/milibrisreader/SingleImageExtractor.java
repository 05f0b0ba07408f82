package evdarix.milibrisreader;

import androidx.media3.extractor.SingleSampleExtractor;

/**
 * Reads a file holding one image as a single sample, after checking its leading signature; it
 * hands on to the media library's single sample extractor.
 */
public final class SingleImageExtractor extends LibraryContainerExtractor {
    public SingleImageExtractor(int fileSignature, int fileSignatureLength, String sampleMimeType) {
        super(new SingleSampleExtractor(fileSignature, fileSignatureLength, sampleMimeType));
    }
}
