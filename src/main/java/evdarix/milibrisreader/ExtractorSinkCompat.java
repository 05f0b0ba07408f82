package evdarix.milibrisreader;

/**
 * Receives the tracks a stream reader creates.
 */
public interface ExtractorSinkCompat {
    /** The output of track id, of the given track type, created on first request. */
    SampleSinkCompat track(int id, int type);
}
