package evdarix.milibrisreader;

/** The transport side of a client stream: headers are written under {@link #lock}; no file creates one. */
public abstract class StreamTransportState {
    public final Object lock = new Object();

    public MessageDeframer stream;

    public abstract void writeHeaders(Callback headers, String path);

    /** A message could not be read off the stream. */
    public abstract void onFailure(Throwable cause);
}
