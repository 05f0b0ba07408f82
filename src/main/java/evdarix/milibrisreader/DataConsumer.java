package evdarix.milibrisreader;

/** Receives the chunks of data a source produces, one call per chunk. */
public interface DataConsumer {
    void onData(Object data);
}
