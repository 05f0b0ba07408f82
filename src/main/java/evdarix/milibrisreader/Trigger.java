package evdarix.milibrisreader;

/**
 * An event that triggers scheduled work (a content change, a network change).
 */
public interface Trigger {
}
