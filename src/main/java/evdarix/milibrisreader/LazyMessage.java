package evdarix.milibrisreader;

/** The parser of a message type, made on first use from the type's default instance. */
public class LazyMessage extends DefaultInstanceParser {
    public LazyMessage(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}
