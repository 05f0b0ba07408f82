package evdarix.milibrisreader;

/**
 * Told the result an activity started for a result sent back.
 */
public interface ActivityResultHandler {
    void onActivityResult(Object result);
}
