package evdarix.milibrisreader;

/**
 * Receives the format a sample stream reports when it reads a format instead of a sample.
 */
public class SampleFormatHolder {
    public Object format;
}
