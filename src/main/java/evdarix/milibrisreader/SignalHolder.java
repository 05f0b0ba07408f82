package evdarix.milibrisreader;

/** A cancellation signal that is already settled; kind tells which shared signal it is. */
public class SignalHolder {
    public final int kind;

    public SignalHolder(int kind) {
        this.kind = kind;
    }
}
