package evdarix.milibrisreader;

/** An item of a response could not be parsed. */
public final class ItemParseException extends Exception {
    public ItemParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
