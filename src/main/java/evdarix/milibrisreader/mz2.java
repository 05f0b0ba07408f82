package evdarix.milibrisreader;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A function reference under the app's compiled name; it is the Kotlin library's function
 * reference, named by its arity, owner, name and signature.
 */
public abstract class mz2 extends FunctionReferenceImpl {
    public mz2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
