package evdarix.milibrisreader;

/** A future completed later by whoever holds it: with a value, a failure or a cancellation. */
public class PendingFuture extends AbstractFutureBase {
}
