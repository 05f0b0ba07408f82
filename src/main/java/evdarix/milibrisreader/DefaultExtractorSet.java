package evdarix.milibrisreader;

import androidx.media3.extractor.DefaultExtractorsFactory;

/**
 * The container readers a progressive media source tries, in the media library's default order.
 */
public final class DefaultExtractorSet extends DefaultExtractorsFactory {
}
