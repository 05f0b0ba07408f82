package evdarix.milibrisreader;

/**
 * Observer of a reader component's events.
 */
public interface ComponentObserver {
}
