package evdarix.milibrisreader;

/** Builder of {@link MessageList} messages. */
public final class MessageListBuilder extends BaseFailure {
    public MessageListBuilder(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}
