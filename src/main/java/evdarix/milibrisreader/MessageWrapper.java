package evdarix.milibrisreader;

public final class MessageWrapper extends BaseFailure {
    public MessageWrapper(GeneratedMessage message) {
        super(message);
    }
}
