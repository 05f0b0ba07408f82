package evdarix.milibrisreader;

/**
 * A JSON document that could not be converted, of the given kind.
 */
public final class JsonConversionException extends RuntimeException {
    public final int kind;

    public JsonConversionException(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
