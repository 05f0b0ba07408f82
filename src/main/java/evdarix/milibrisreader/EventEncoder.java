package evdarix.milibrisreader;

/** Encoder registered for one type of event model; {@link #kind} tells which format it writes. */
public final class EventEncoder {
    public final int kind;

    public EventEncoder(int kind) {
        this.kind = kind;
    }
}
