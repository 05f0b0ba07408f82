package evdarix.milibrisreader;

/**
 * A protocol buffer message could not be parsed.
 */
public final class ProtocolParseException extends InvalidMessageException {
    public ProtocolParseException(String message) {
        super(message);
    }

    public static ProtocolParseException invalidWireType() {
        return new ProtocolParseException("Protocol message tag had invalid wire type.");
    }
}
