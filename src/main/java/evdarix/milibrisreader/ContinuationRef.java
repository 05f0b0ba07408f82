package evdarix.milibrisreader;

/**
 * The continuation a suspending call resumes when its result is ready.
 */
public interface ContinuationRef extends Continuation {
}
