package evdarix.milibrisreader;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** Base of the reader's function references: a reference to a named member of a receiver. */
public abstract class FunctionReferenceBase extends FunctionReferenceImpl {
    public FunctionReferenceBase(int arity, Object receiver, Class<?> ownerClass, String name, String signature, int flags) {
        super(arity, receiver, ownerClass, name, signature, flags);
    }
}
