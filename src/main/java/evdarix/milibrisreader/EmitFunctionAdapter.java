/*
 * Exposes FlowValueCollector.e as a Kotlin three-argument function reference named emit, so code
 * that expects a Function3 can call e with a collector, a value and a continuation and get e's
 * result back.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EmitFunctionAdapter extends FunctionReferenceImpl implements kotlin.jvm.functions.Function3 {
    /**
     * One shared instance. Arity 3 matches invoke, which forwards the second and third arguments
     * to FlowValueCollector.e.
     */
    public static final EmitFunctionAdapter instance = new EmitFunctionAdapter(3, FlowValueCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The first argument must be a FlowValueCollector and the third a Continuation, or the
        // casts throw ClassCastException.
        return ((FlowValueCollector) obj).e(obj2, (Continuation) obj3);
    }

    public EmitFunctionAdapter(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
