package evdarix.milibrisreader;

/**
 * Takes the data of a media sample together with its presentation time in microseconds.
 */
public interface TimedSampleConsumer {
    void applyVolume(long timeUs, InputBuffer buffer);
}
