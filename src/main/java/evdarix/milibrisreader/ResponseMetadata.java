package evdarix.milibrisreader;

/**
 * Metadata of an ad manager's ad response.
 */
public interface ResponseMetadata {
}
