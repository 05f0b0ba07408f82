package evdarix.milibrisreader;

/** Builder of {@link GeneratedMessage} messages; base of {@link GeneratedMessageBuilder}. */
public class FailureCauseBuilder extends BaseFailure {
    public FailureCauseBuilder(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}
