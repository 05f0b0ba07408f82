package evdarix.milibrisreader;

/** Builder of {@link GeneratedProtoMessage} messages. */
public final class GeneratedProtoMessageBuilder extends BaseFailure {
    public GeneratedProtoMessageBuilder(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}
