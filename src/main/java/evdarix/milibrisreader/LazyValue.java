package evdarix.milibrisreader;

import kotlin.jvm.functions.Function0;

/**
 * A value its initializer computes on the first read, once, under a lock (Kotlin's own lazy).
 * isInitialized lets callers skip getValue when no value exists yet.
 */
public class LazyValue implements kotlin.Lazy<Object> {
    private final kotlin.Lazy<Object> lazy;

    @SuppressWarnings("unchecked")
    public LazyValue(Function0<?> initializer) {
        this.lazy = kotlin.LazyKt.lazy((Function0<Object>) initializer);
    }

    public Object getValue() {
        return lazy.getValue();
    }

    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
