package evdarix.milibrisreader;

/** The seek map an extractor produced, with whether the stream can be sought at all. */
public final class SeekMapResult {
    public final SeekMap seekMap;
    public final boolean seekable;

    public SeekMapResult(SeekMap seekMap, boolean seekable) {
        this.seekMap = seekMap;
        this.seekable = seekable;
    }
}
