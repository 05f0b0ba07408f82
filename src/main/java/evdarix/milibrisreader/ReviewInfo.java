package evdarix.milibrisreader;

/**
 * What the store's in-app review service hands back to start a review flow.
 */
public abstract class ReviewInfo {
}
