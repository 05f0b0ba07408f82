/*
 * A failure type that passes its cause straight to the base failure.
 */
package evdarix.milibrisreader;

public final class DelegateWrapper extends BaseFailure {

    public DelegateWrapper(FailureCause cause) {
        super(cause);
    }
}
