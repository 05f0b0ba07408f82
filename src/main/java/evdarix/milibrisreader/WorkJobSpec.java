package evdarix.milibrisreader;

/**
 * Settings of a job being built by {@link WorkJobBuilder}: the input handed to its worker.
 */
public final class WorkJobSpec {
    /** Values passed to the worker; null for none. */
    public WorkData input;
}
