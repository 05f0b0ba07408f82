package evdarix.milibrisreader;

/**
 * A job updating stored data; its state is a {@link PendingState} while it runs, a
 * {@link DeferredFailure} when it failed, else its boxed result.
 */
public interface UpdateJob {
    Object state();
}
