package evdarix.milibrisreader;

/**
 * A reference to a named function of a class, as Kotlin makes for "Owner::name": its arity,
 * owner, name, JVM signature and flags.
 */
public abstract class FunctionReference {
    public final int arity;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;

    protected FunctionReference(int arity, Class owner, String name, String signature, int flags) {
        this.arity = arity;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    @Override
    public String toString() {
        return "function " + this.name;
    }
}
