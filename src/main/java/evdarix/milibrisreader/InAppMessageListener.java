package evdarix.milibrisreader;

/** Listener for the result of showing the billing service's in-app messages. */
public final class InAppMessageListener {
    public final int kind;

    public InAppMessageListener(int kind) {
        this.kind = kind;
    }
}
