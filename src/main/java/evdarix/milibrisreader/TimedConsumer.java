package evdarix.milibrisreader;

/** Takes a sample buffer with the time it starts at. */
public interface TimedConsumer {
    void dispatchUpdate(long startTimeUs, InputBuffer sampleBuffer);
}
