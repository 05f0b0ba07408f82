package evdarix.milibrisreader;

/** The trigger sources of in-app messages (app foreground, analytics events, programmatic triggers) and the schedulers they are handled on. */
public final class SourceRegistry {
    public final SchedulerProvider schedulers;
    public final ValueProcessor primarySource;
    public final Linked linked;
    public final ValueProcessor secondarySource;

    public SourceRegistry(SchedulerProvider schedulers, ValueProcessor primarySource, ValueProcessor linkedSource, ValueProcessor secondarySource) {
        this.schedulers = schedulers;
        this.primarySource = primarySource;
        this.linked = new Linked(linkedSource);
        this.secondarySource = secondarySource;
    }

    /** The source that events linked from analytics arrive on. */
    public static final class Linked {
        public final ValueProcessor source;

        public Linked(ValueProcessor source) {
            this.source = source;
        }
    }
}
