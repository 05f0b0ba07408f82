/*
 * Creates a sample buffer from an index, source and next-sample positions.
 */
package evdarix.milibrisreader;

public interface BufferFactory {
    SampleEmpty create(int index, SampleSource source, int[] positionForNextSample);
}
