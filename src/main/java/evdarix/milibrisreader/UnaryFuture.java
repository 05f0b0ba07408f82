package evdarix.milibrisreader;

/** The future of a unary call: completed once, by the call's listener, with its one value or its error. */
public final class UnaryFuture extends FutureBase {
}
