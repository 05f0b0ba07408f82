package evdarix.milibrisreader;

/** A backend events are sent to, with the transport context its uploads use. */
public final class TransportBackend {
    public final TransportContext context;

    public TransportBackend(TransportContext context) {
        this.context = context;
    }
}
