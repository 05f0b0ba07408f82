package evdarix.milibrisreader;

/**
 * A command of a given kind: either a named operation with its argument (such as setting the
 * metadata) or a factory holding key bytes from which it builds a {@link Primitive}.
 */
public abstract class Command {
    public final String name;
    public final String argument;
    public final byte[] data;
    public final int kind;

    public Command(String name, String argument, int kind) {
        this.name = name;
        this.argument = argument;
        this.data = null;
        this.kind = kind;
    }

    public Command(byte[] data, int kind) {
        this.name = null;
        this.argument = null;
        this.data = data;
        this.kind = kind;
    }

    /** The metadata a metadata operation sets; the argument it was made with. */
    public String getMetaData() {
        return argument;
    }

    /** Builds the primitive for the given version from the key bytes. */
    public Primitive create(int version, byte[] data) {
        throw new UnsupportedOperationException("Command " + kind + " builds no primitive");
    }
}
