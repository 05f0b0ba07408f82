package evdarix.milibrisreader;

/** Identifies the integration that sends open-measurement events; the kind tells which. */
public final class TracerPrinter {
    public static final TracerPrinter INSTANCE = new TracerPrinter(0);

    public final int kind;

    public TracerPrinter(int kind) {
        this.kind = kind;
    }
}
