package evdarix.milibrisreader;

/**
 * Handles the progress a player reports once it is ready.
 */
public interface ReadyHandler {
    void handle(Progress progress);
}
