/*
 * Failure type that only passes its FailureCause on to BaseFailure.
 */
package evdarix.milibrisreader;

public final class ViewBinderWrapper extends BaseFailure {
    public ViewBinderWrapper(FailureCause failure) {
        super(failure);
    }
}
