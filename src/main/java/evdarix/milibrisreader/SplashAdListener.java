package evdarix.milibrisreader;

/**
 * Implemented by the splash screen: told by its start-up steps when the configuration is ready and
 * when the main screen is to replace it.
 */
public interface SplashAdListener {
    /** The configuration has arrived: the splash may leave once its other steps end. */
    void exitFromThis();

    /** The main screen opens on the next resume; the splash content is hidden meanwhile. */
    void prepareMainScreen();
}
