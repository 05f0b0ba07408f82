package evdarix.milibrisreader;

import com.google.common.util.concurrent.Futures;
import kotlin.jvm.functions.Function1;

/**
 * Hands a value on to the function it wraps, in the form the caller takes (kind 27: a Kotlin
 * error callback). The wrapped function is the adapter's key, so two adapters of one function
 * are alike; Kotlin wrappers such as {@link SwitchingDelegate} extend it to name their key.
 */
public class FunctionAdapter implements Function1<Object, Object>, AsyncFunction {
    public final Object function;
    public final int kind;

    protected FunctionAdapter() {
        this(null, -1);
    }

    public FunctionAdapter(Object function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    /** The wrapped function. */
    public Object getKey() {
        return function;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object value) {
        return ((Function1<Object, Object>) function).invoke(value);
    }

    /** Kind 13: a plain function as a chain step, its value as an already done future. */
    @Override
    public Object apply(Object input) {
        return Futures.immediateFuture(invoke(input));
    }
}
