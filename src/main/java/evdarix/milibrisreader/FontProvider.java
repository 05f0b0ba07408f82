package evdarix.milibrisreader;

/** An emoji font provider, with the loader of its metadata. */
public final class FontProvider {
    public final Object loader;

    public FontProvider(Object loader) {
        this.loader = loader;
    }
}
