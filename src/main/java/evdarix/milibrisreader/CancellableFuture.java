package evdarix.milibrisreader;

/** A result still to come that can be cancelled, optionally interrupting the work. */
public interface CancellableFuture {
    boolean cancel(boolean mayInterruptIfRunning);
}
