package evdarix.milibrisreader;

/** A subchannel holding the transport it is about to shut down; no file creates one. */
public abstract class TransportSubchannel {
    public ClosableTransport pendingTransport;
    public Object scheduledShutdown;
}
