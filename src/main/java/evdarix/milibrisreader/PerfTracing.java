package evdarix.milibrisreader;

/**
 * Performance-tracing hooks around a stream's request. No tracer is installed in the app, so
 * task starts are not recorded and {@link #impl} is the inactive tracer.
 */
public final class PerfTracing {
    public static final PerfTracing impl = new PerfTracing();

    private PerfTracing() {
    }

    public static void startTask() {
    }
}
