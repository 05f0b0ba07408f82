package evdarix.milibrisreader;

/**
 * Describes one screen of the app (article details, comments, podcast...) for the code that
 * lays the screen out around the system bars.
 */
public interface ScreenInfo {
}
