package evdarix.milibrisreader;

/** Schedules uploads of the stored events of one transport backend. */
public final class UploadScheduler {
    public final TransportBackend backend;

    public UploadScheduler(TransportBackend backend) {
        this.backend = backend;
    }
}
