package evdarix.milibrisreader;

/**
 * Decides which candidates may be used and in which order.
 */
public interface CandidatePolicy {
    boolean isEligible(Object candidate);

    /** Higher values are preferred. */
    int getPriority(Object candidate);
}
