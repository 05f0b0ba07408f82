package evdarix.milibrisreader;

/** A Kotlin lambda of the given arity; the app's {@link BaseFunction} under the name some callers use. */
public abstract class FunctionBase extends BaseFunction {
    public FunctionBase(int arity) {
        super(arity);
    }
}
