package evdarix.milibrisreader;

/** The client side of one remote call's stream; cancelling it ends the call with a status. */
public abstract class ClientStream {
    public abstract void cancel(CallStatus status);
}
