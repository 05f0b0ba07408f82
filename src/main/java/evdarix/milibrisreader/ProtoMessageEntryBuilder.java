package evdarix.milibrisreader;

/** Builder of {@link ProtoMessageEntry} messages. */
public final class ProtoMessageEntryBuilder extends BaseFailure {
    public ProtoMessageEntryBuilder(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}
