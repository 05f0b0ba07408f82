package evdarix.milibrisreader;

/**
 * A subscription to an operation, handed to its observer when the operation starts.
 */
public interface OperationSubscription {
}
