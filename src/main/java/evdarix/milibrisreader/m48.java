package evdarix.milibrisreader;

/** The value a role-12 dispatcher holds, made with its kind. */
public final class m48 {
    // No file reads this value; only its creation is given.
    public final int kind;

    public m48(int kind) {
        this.kind = kind;
    }
}
