package evdarix.milibrisreader;

/** Takes the one value that signals a step is done. */
public interface SignalSink {
    void deliver(Object value);
}
