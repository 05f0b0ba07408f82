package evdarix.milibrisreader;

/**
 * Source of the samples a buffer factory makes buffers for.
 */
public interface SampleSource {
}
