package evdarix.milibrisreader;

/** The factory of the extractors that read media chunks; kind picks the variant, 0 the default. */
public final class ExtractorFactory {
    public final int kind;

    public ExtractorFactory(int kind) {
        this.kind = kind;
    }
}
