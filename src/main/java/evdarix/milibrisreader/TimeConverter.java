package evdarix.milibrisreader;

/**
 * Turns a seek target in microseconds into the timestamp unit a stream's seeker searches in.
 */
public interface TimeConverter {
    long timeUsToTargetTime(long timeUs);
}
