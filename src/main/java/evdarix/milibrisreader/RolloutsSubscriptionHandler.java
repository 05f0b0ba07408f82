package evdarix.milibrisreader;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/** Tells the subscribers of a remote config instance its rollouts, read from the activated config on the executor. */
public final class RolloutsSubscriptionHandler {
    public final Set<Object> subscribers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final ConfigCache configSource;
    public final Executor executor;

    public RolloutsSubscriptionHandler(ConfigCache configSource, Executor executor) {
        this.configSource = configSource;
        this.executor = executor;
    }
}
