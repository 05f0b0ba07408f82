package evdarix.milibrisreader;

/**
 * Parameters sent along with a game event to its listener.
 */
public interface EventParams {
}
