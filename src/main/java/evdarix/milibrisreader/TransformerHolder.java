package evdarix.milibrisreader;

/** Holds, in a stored-value holder, the transformer a mapping step applies. */
public final class TransformerHolder {
    public final Holder2 transformRef;

    public TransformerHolder(Holder2 transformRef) {
        this.transformRef = transformRef;
    }
}
