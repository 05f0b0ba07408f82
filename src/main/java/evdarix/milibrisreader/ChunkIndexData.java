package evdarix.milibrisreader;

/**
 * An index of a media file's chunks: for each chunk its size in bytes, its offset in the file,
 * its duration and its start time (microseconds).
 */
public final class ChunkIndexData {
    public final int length;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durations;
    public final long[] times;

    public ChunkIndexData(int[] sizes, long[] offsets, long[] durations, long[] times) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durations = durations;
        this.times = times;
        this.length = sizes.length;
    }
}
