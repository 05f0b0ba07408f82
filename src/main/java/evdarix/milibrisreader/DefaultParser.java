package evdarix.milibrisreader;

/**
 * Parser of one message type, reading new instances of its default instance's type.
 */
public final class DefaultParser extends DefaultInstanceParser {
    public DefaultParser(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}
