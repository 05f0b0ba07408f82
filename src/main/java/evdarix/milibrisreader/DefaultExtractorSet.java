package evdarix.milibrisreader;

import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

/**
 * The container readers a progressive media source tries, in the media library's default order.
 */
public final class DefaultExtractorSet implements ExtractorsFactory {
    private final DefaultExtractorsFactory defaults = new DefaultExtractorsFactory();

    @Override
    public Extractor[] createExtractors() {
        return defaults.createExtractors();
    }
}
