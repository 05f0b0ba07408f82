package evdarix.milibrisreader;

/**
 * The measurement app's services as its app receiver reads them. No file gives their data or
 * creates one.
 */
public final class AppComponent {
    public Diagnostics diagnostics;
    public TaskScheduler scheduler;
    public AppMeasurementConfig config;

    /** Fails when a service was used before it was created. */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
