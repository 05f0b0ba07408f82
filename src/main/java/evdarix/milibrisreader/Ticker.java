package evdarix.milibrisreader;

/**
 * Something that ticks until stopped.
 */
public interface Ticker {
    void stop();
}
