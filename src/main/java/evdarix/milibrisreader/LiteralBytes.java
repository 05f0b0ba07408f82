package evdarix.milibrisreader;

/** Immutable bytes held in one array, as parsed or given literally; the plain kind of {@link ImmutableBytes}. */
public final class LiteralBytes extends ImmutableBytes {

    public LiteralBytes(byte[] bytes) {
        super(bytes);
    }
}
