package evdarix.milibrisreader;

/** The font request an emoji font provider is looked up for. */
public final class FontRequestHolder {
    public final Object request;

    public FontRequestHolder(Object request) {
        this.request = request;
    }
}
