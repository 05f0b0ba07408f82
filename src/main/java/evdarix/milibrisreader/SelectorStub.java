package evdarix.milibrisreader;

/** The placeholder output of a stream reader, set before a real one is given: it takes nothing. */
public final class SelectorStub implements Bridge {
    public final int kind;

    public SelectorStub(int kind) {
        this.kind = kind;
    }

    @Override
    public void setListener(ChunkSource chunkSource) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onClose() {
        throw new UnsupportedOperationException();
    }

    @Override
    public SampleSinkCompat getRange(int i, int j) {
        throw new UnsupportedOperationException();
    }
}
