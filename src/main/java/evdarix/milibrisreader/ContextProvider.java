package evdarix.milibrisreader;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * Hands out an application context to the parts built around it, as a provider or as a lazy
 * initializer; {@code kind} tells which owner it was made for.
 */
public final class ContextProvider implements LazyProvider, Function0<Object> {
    public final Context context;
    public final int kind;

    public ContextProvider(Context context) {
        this(context, 0);
    }

    public ContextProvider(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Object get() {
        return invoke();
    }

    @Override
    public Object invoke() {
        return context;
    }
}
