package evdarix.milibrisreader;

/** Base of the function objects written as Kotlin lambdas, with their arity. */
public abstract class BaseLambda extends Lambda<Object> {
    protected BaseLambda(int arity) {
        super(arity);
    }
}
