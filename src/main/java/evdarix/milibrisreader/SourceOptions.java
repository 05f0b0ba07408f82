package evdarix.milibrisreader;

/**
 * Options of a media source, of the given kind (see {@link StubAdapter}); DEFAULT is the one a
 * plain source gets.
 */
public final class SourceOptions extends StubAdapter {
    public static final SourceOptions DEFAULT = new SourceOptions(11, (byte) 0);

    public SourceOptions(int kind, byte unused) {
        super(kind, unused);
    }
}
