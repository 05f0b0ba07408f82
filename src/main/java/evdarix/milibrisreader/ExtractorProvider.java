package evdarix.milibrisreader;

/**
 * Supplies the default set of media container extractors.
 */
public final class ExtractorProvider {
}
