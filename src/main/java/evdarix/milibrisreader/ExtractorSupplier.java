package evdarix.milibrisreader;

/** Holds the set of extractors a progressive source tries on its media. */
public final class ExtractorSupplier {
    public final Object extractors;

    public ExtractorSupplier(Object extractors) {
        this.extractors = extractors;
    }
}
