package evdarix.milibrisreader;

/** Builder of {@link BooleanProtoMessage} messages. */
public final class BooleanMessageBuilder extends BaseFailure {
    public BooleanMessageBuilder(BooleanProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
