package evdarix.milibrisreader;

/**
 * Parser of one message type: reads new instances of the type of the default instance it holds.
 */
public class DefaultInstanceParser implements MessageParser {
    private final FailureCause defaultInstance;

    public DefaultInstanceParser(FailureCause defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    public FailureCause parsePartialFrom(byte[] data) {
        return FailureCause.parsePartialFrom(defaultInstance, data, data.length, null);
    }
}
