package evdarix.milibrisreader;

/** Traces the loads of an ad SDK: the counters and settings it reports to. */
public final class Tracer {
    public final NotificationBuilderParams params;

    public Tracer(NotificationBuilderParams params) {
        this.params = params;
    }
}
