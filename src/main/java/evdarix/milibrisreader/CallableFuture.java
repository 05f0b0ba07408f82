package evdarix.milibrisreader;

/** The future of a callable run on an executor; it gets the callable's result or exception. */
public final class CallableFuture extends FutureBase {
}
