package evdarix.milibrisreader;

/**
 * Counts the successful and failed image loads for its listeners.
 */
public final class StatsRecorder {
    public final ListenerSet3 listeners = new ListenerSet3();
    public final Counters counters = new Counters(0);
}
