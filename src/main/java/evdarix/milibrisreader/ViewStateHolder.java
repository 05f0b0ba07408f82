/*
 * Failure type that only hands its FailureCause to BaseFailure.
 */
package evdarix.milibrisreader;

public final class ViewStateHolder extends BaseFailure {

    public ViewStateHolder(FailureCause failureCause) {
        super(failureCause);
    }
}
