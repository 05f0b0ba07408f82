package evdarix.milibrisreader;

/**
 * Buffer a sample stream reads one sample into; timeUs is the sample's presentation time.
 */
public class SampleInputBuffer {
    public long timeUs;
}
