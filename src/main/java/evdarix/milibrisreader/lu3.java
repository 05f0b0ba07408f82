package evdarix.milibrisreader;

/**
 * A JSON document that could not be converted, of the given kind.
 */
public final class lu3 extends RuntimeException {
    public final int kind;

    public lu3(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
