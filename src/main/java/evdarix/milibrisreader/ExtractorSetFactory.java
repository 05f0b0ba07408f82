package evdarix.milibrisreader;

/** Makes a fresh set of media extractors, to be tried in order on a stream. */
public interface ExtractorSetFactory {
    MediaExtractor[] createExtractors();
}
