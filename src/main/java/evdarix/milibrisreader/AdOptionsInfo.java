package evdarix.milibrisreader;

/**
 * Options of the ads an ad manager loads, such as native ad options.
 */
public interface AdOptionsInfo {
}
