package evdarix.milibrisreader;

/** A media container extractor, as the media library defines it. */
public interface MediaExtractor extends Extractor {
}
