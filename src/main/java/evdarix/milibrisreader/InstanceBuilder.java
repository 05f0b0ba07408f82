package evdarix.milibrisreader;

/** Builder of {@link InAppMessagingProto} messages. */
public final class InstanceBuilder extends BaseFailure {
    public InstanceBuilder(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}
