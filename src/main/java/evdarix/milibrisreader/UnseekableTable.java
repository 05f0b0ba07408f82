package evdarix.milibrisreader;

/** Seek map of a stream that cannot be sought: every position starts at the beginning. */
public final class UnseekableTable extends UnseekableMap {
    public UnseekableTable(long durationUs) {
        super(durationUs);
    }
}
