package evdarix.milibrisreader;

/** Ties a component to the analytics manager and keeps its current subscription. */
public final class AnalyticsBinding {
    public final AnalyticsManager manager;
    public Object subscription;

    public AnalyticsBinding(AnalyticsManager manager) {
        this.manager = manager;
    }
}
