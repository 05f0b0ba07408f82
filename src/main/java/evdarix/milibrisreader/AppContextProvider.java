package evdarix.milibrisreader;

/**
 * Implemented by the app's Application: screens check for it before using the application's
 * navigation and tracking.
 */
public interface AppContextProvider {
}
