package evdarix.milibrisreader;

/** Fails a protocol-buffer parse with the given message. */
public final class ProtoErrors {
    public static void fail(String message) throws ProtocolParseException {
        throw new ProtocolParseException(message);
    }
}
