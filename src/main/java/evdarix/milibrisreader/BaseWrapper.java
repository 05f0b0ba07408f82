package evdarix.milibrisreader;

public final class BaseWrapper extends BaseFailure
{
    public BaseWrapper(final FailureCause failureCause) {
        super(failureCause);
    }
}
