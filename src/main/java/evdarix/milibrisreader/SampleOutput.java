package evdarix.milibrisreader;

/** A track output that caption samples found in video SEI messages are written to. */
public interface SampleOutput {
}
