package evdarix.milibrisreader;

/**
 * The listeners an ad adapter tells of its ad's events.
 */
public interface AdListenerHandle {
}
