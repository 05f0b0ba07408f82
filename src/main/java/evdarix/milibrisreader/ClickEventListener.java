package evdarix.milibrisreader;

/**
 * Told of clicks an ad manager's ad records.
 */
public interface ClickEventListener {
}
