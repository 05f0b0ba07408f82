package evdarix.milibrisreader;

/** Container of a transfer host: the metrics its transfers report to. */
public final class HostContainer {
    public final Metrics metrics;

    public HostContainer(Metrics metrics) {
        this.metrics = metrics;
    }
}
