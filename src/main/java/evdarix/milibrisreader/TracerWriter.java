package evdarix.milibrisreader;

/** A writer whose kind picks the output it serves; kind 1 is the consent SDK's logcat writer. */
public class TracerWriter {
    public final int kind;

    public TracerWriter(int kind) {
        this.kind = kind;
    }
}
