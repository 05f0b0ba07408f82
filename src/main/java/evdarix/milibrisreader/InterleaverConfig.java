package evdarix.milibrisreader;

/** Settings kept beside {@link StringInterleaver}: the kind of interleaving it was set up for. */
public final class InterleaverConfig {
    public final int kind;

    public InterleaverConfig(int kind) {
        this.kind = kind;
    }
}
