/*
 * Failure built from a FailureCause, which is passed unchanged to BaseFailure.
 */
package evdarix.milibrisreader;

public final class WrappedSourceException extends BaseFailure {

    public WrappedSourceException(FailureCause sourceError) {
        super(sourceError);
    }
}
