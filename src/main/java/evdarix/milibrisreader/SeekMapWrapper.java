package evdarix.milibrisreader;

/** A seek map that hands every call to the chunk index it wraps. */
public class SeekMapWrapper implements SeekMap {
    public final SeekableMap delegate;

    public SeekMapWrapper(SeekableMap delegate) {
        this.delegate = delegate;
    }

    @Override
    public long getDurationUs() {
        return delegate.getDurationUs();
    }

    @Override
    public long getStartOffset(long timeUs) {
        return delegate.getStartOffset(timeUs);
    }

    @Override
    public int getMaxSeekLength() {
        return delegate.getMaxSeekLength();
    }
}
