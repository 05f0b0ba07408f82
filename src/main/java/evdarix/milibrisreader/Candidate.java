package evdarix.milibrisreader;

/**
 * A candidate judged by a {@link CandidatePolicy}.
 */
public interface Candidate {
}
