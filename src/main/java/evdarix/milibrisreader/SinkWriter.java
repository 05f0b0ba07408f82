package evdarix.milibrisreader;

/**
 * Writing end of a stream: sends items, takes a listener for its end, then is finished and closed.
 */
public interface SinkWriter {
    void send(Object item);

    void addListener(Object listener);

    /** Ends the stream, with the error that ended it or null. */
    void finish(Throwable error);

    void close();
}
