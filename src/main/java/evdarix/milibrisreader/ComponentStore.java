package evdarix.milibrisreader;

/**
 * Store of a reader component's state.
 */
public interface ComponentStore {
}
