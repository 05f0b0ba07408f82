/*
 * Failure type that adds nothing and passes its cause straight to BaseFailure.
 */
package evdarix.milibrisreader;

public class BaseWrapper extends BaseFailure
{
    public BaseWrapper(final FailureCause failureCause) {
        super(failureCause);
    }
}
