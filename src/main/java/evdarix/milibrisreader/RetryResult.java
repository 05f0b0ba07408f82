package evdarix.milibrisreader;

/**
 * Outcome of work that should run again later.
 */
public final class RetryResult extends Result {
}
