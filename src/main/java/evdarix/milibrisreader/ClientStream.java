package evdarix.milibrisreader;

/** The client side of one remote call's stream; cancelling it ends the call with a status. */
public abstract class ClientStream {
    /** The remote method the call invokes; no file sets one. */
    public StreamMethod methodDescriptor;
    /** Whether the request goes as a GET carrying its payload in the query. */
    public boolean useGet;
    /** Where the stream's headers are written; no file sets one. */
    public StreamTransportState transportState;

    public abstract void cancel(CallStatus status);
}
