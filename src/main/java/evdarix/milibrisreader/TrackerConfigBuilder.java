package evdarix.milibrisreader;

/** Builder of {@link TrackerConfig} messages. */
public final class TrackerConfigBuilder extends BaseFailure {
    public TrackerConfigBuilder(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}
