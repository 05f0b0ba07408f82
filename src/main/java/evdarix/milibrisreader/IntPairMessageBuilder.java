package evdarix.milibrisreader;

/** Builder of {@link IntPairMessage} messages. */
public final class IntPairMessageBuilder extends BaseFailure {
    public IntPairMessageBuilder(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}
