package evdarix.milibrisreader;

/** A broadcast receiver and the context it was registered on, to unregister it later. */
public final class ReceiverRegistration {
    public final Object context;
    public final Object receiver;

    public ReceiverRegistration(Object context, Object receiver) {
        this.context = context;
        this.receiver = receiver;
    }
}
