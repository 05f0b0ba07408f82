package evdarix.milibrisreader;

/**
 * The application seen as the holder of the app-wide context the workers run with.
 */
public interface AppContextHolder {
}
