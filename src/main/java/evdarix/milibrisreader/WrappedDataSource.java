/*
 * Failure type that passes its FailureCause straight to the BaseFailure constructor.
 */
package evdarix.milibrisreader;

public final class WrappedDataSource extends BaseFailure {
    public WrappedDataSource(FailureCause generatedMessage) {
        super(generatedMessage);
    }
}
