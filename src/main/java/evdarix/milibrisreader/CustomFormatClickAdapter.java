package evdarix.milibrisreader;

/** Hands a click on a custom format ad's asset from the loader to its handler. */
public final class CustomFormatClickAdapter {
    public final CustomFormatAdHandler handler;
    public final int kind;

    public CustomFormatClickAdapter(CustomFormatAdHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }
}
