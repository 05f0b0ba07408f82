package evdarix.milibrisreader;

/** Work that can be called off before it runs. */
public interface Cancellable {
    /** Calls the work off; true when it had not run yet. */
    boolean cancel();

    boolean isCancelled();
}
