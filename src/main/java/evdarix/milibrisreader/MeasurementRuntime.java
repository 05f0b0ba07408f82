package evdarix.milibrisreader;

/**
 * The measurement library's shared parts: its log, its service link and the worker thread its
 * components must run on.
 */
public final class MeasurementRuntime {
    public final MeasurementLogger logger;
    public final Thread workerThread;
    private ServiceConnector serviceConnector;

    public MeasurementRuntime(MeasurementLogger logger, Thread workerThread) {
        this.logger = logger;
        this.workerThread = workerThread;
    }

    /** Throws when a part of the runtime was used before it was made. */
    public static void checkInitialized(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public void setServiceConnector(ServiceConnector serviceConnector) {
        this.serviceConnector = serviceConnector;
    }

    public ServiceConnector getServiceConnector() {
        checkInitialized(serviceConnector);
        return serviceConnector;
    }

    /** Throws unless called on the worker thread. */
    public void checkOnWorkerThread() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
