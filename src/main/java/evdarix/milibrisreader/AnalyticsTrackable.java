package evdarix.milibrisreader;

/**
 * A screen that can show the reader a short message, such as the result of an action.
 */
public interface AnalyticsTrackable {
    void showMessage(String message);
}
