package evdarix.milibrisreader;

/** Reads framed messages off a stream and delivers as many as were requested. */
public interface MessageDeframer {
    boolean isClosed();

    /** Messages requested and not yet delivered. */
    long getCounter();

    void setCounter(long count);

    /** Delivers what is requested and ready. */
    void update();
}
