package evdarix.milibrisreader;

/**
 * Shared support of the app's futures: the atomic operations their state changes go through.
 */
public final class FutureSupport {
    /** Compare-and-set access to a future's value, waiters and listeners. */
    public static final AtomicOps ATOMIC_HELPER = new AtomicHelperUpdaters();

    private FutureSupport() {
    }
}
