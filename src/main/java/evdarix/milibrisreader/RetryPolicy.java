package evdarix.milibrisreader;

/** A keepalive delay that backs off: the delay last set and the controller holding the current one. */
public final class RetryPolicy {
    // No file creates a policy; only the back-off step reads these.
    public final long initialDelay;
    public final Object controller;

    public RetryPolicy(long initialDelay, BackoffController controller) {
        this.initialDelay = initialDelay;
        this.controller = controller;
    }
}
