package evdarix.milibrisreader;

/** What codeless click events are logged for: the event mapping of a screen. */
public interface TrackingOwner {
}
