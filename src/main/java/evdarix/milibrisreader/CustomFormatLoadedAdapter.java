package evdarix.milibrisreader;

/** Hands a loaded custom format ad from the loader to its handler. */
public final class CustomFormatLoadedAdapter {
    public final CustomFormatAdHandler handler;
    public final int kind;

    public CustomFormatLoadedAdapter(CustomFormatAdHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }
}
