package evdarix.milibrisreader;

/** Builder of {@link ProtoMessageState} messages. */
public final class ProtoMessageStateBuilder extends BaseFailure {
    public ProtoMessageStateBuilder(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}
