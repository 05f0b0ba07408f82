package evdarix.milibrisreader;

/** Host of transfers: the container holding its metrics. */
public final class TransferHost {
    public final Object container;

    public TransferHost(HostContainer container) {
        this.container = container;
    }
}
