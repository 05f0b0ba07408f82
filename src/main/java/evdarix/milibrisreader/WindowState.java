package evdarix.milibrisreader;

/**
 * State of one timeline window as reported with its neighbours' indexes.
 */
public interface WindowState {
}
