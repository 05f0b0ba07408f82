package evdarix.milibrisreader;

/**
 * Outcome of a reader operation; {@link ReaderErrorResult} is the failure case.
 */
public abstract class ReaderResult {
}
