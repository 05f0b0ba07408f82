package evdarix.milibrisreader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Options of a remote call: its deadline, the executor of its callbacks and custom options. */
public final class RpcCallOptions {
    public final RpcDeadline deadline;
    public final Executor executor;
    public final Map<Object, Object> options;

    public RpcCallOptions(CallOptionsBuilder builder) {
        this.deadline = builder.deadline;
        this.executor = builder.executor;
        this.options = Collections.unmodifiableMap(new HashMap<>(builder.options));
    }

    /** A builder holding the options' values. */
    public static CallOptionsBuilder toBuilder(RpcCallOptions options) {
        CallOptionsBuilder builder = new CallOptionsBuilder();
        builder.deadline = options.deadline;
        builder.executor = options.executor;
        builder.options.putAll(options.options);
        return builder;
    }

    /** These options with one custom option set. */
    public RpcCallOptions withOption(Object key, Object value) {
        CallOptionsBuilder builder = toBuilder(this);
        builder.options.put(key, value);
        return new RpcCallOptions(builder);
    }
}
