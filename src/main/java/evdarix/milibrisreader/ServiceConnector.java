package evdarix.milibrisreader;

/**
 * The measurement library's link to its service: tasks for the service run on the worker thread,
 * with the app's metadata attached.
 */
public final class ServiceConnector {
    public final MeasurementRuntime runtime;
    public final AppMetadata appMetadata;
    private boolean active;

    public ServiceConnector(MeasurementRuntime runtime, AppMetadata appMetadata) {
        this.runtime = runtime;
        this.appMetadata = appMetadata;
    }

    public void checkOnWorkerThread() {
        runtime.checkOnWorkerThread();
    }

    /** Marks the link in use; the service is reached through it from now on. */
    public void ensureActive() {
        active = true;
    }

    /** The app's metadata for a request; with {@code forUpload} it goes with an upload update. */
    public AppMetadata buildAppMetadata(boolean forUpload) {
        return appMetadata;
    }

    /** Runs the task for the service on the worker thread (the caller is on it). */
    public void runOnService(Runnable task) {
        checkOnWorkerThread();
        if (!active) {
            throw new IllegalStateException("Service connection is not active");
        }
        task.run();
    }
}
