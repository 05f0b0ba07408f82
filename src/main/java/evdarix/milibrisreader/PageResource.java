package evdarix.milibrisreader;

/**
 * An image of paged content, such as its thumbnail or preview.
 */
public interface PageResource {
}
