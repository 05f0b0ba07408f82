package evdarix.milibrisreader;

/**
 * Told of clicks on an ad manager's ad before they are handled.
 */
public interface AdClickHandler {
}
