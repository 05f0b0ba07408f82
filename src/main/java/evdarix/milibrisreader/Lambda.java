package evdarix.milibrisreader;

/** Base of the app's function objects, as Kotlin lambdas are: a function of a given arity. */
public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {
    protected Lambda(int arity) {
        super(arity);
    }
}
