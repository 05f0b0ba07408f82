package evdarix.milibrisreader;

/**
 * A protocol buffer field carried a wire type that does not exist.
 */
public final class InvalidWireTypeException extends InvalidMessageException {
    public InvalidWireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}
