package evdarix.milibrisreader;

/**
 * Runs once an activity has been finished on request.
 */
public interface FinishCallback {
    void run();
}
