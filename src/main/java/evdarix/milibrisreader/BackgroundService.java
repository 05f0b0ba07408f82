package evdarix.milibrisreader;

/**
 * A service whose work runs on its scheduler.
 */
public class BackgroundService {
    public final WorkerScheduler scheduler;

    public BackgroundService(WorkerScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** Fails when the service's scheduler was not created yet. */
    public static void ensureInitialized(WorkerScheduler scheduler) {
        if (scheduler == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
