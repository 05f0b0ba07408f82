package evdarix.milibrisreader;

/**
 * Background work that can be told to stop, with the reason it was stopped for.
 */
public interface Stoppable {
    void stop(int reason);
}
