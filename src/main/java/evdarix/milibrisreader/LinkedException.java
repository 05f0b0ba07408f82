/*
 * Final failure type that hands its FailureCause to BaseFailure.
 */
package evdarix.milibrisreader;

public final class LinkedException extends BaseFailure {
    public LinkedException(FailureCause cause) {
        super(cause);
    }
}
