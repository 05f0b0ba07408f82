package evdarix.milibrisreader;

/** A Kotlin lambda of the given arity; {@link BaseFunction} under the name suspend lambdas use. */
public abstract class ContinuationImpl3 extends BaseFunction {
    public ContinuationImpl3(int arity) {
        super(arity);
    }
}
