/*
 * Final BaseFailure subtype that only passes its FailureCause to the base constructor.
 */
package evdarix.milibrisreader;

public final class WrappedFailure extends BaseFailure {

    public WrappedFailure(FailureCause failureCause) {
        super(failureCause);
    }
}
