package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Builds coroutine scopes from context elements. Instances are merged holders of several small
 * services, each user reading only the fields of its own kind: the playback analytics session
 * ({@link #remoteConfig} to {@link #pendingItems}), the rollout reporter ({@link #rolloutState},
 * {@link #workers}), a keyed dispatch ({@link #key}, {@link #service}), a directory and a flag.
 */
public final class ScopeFactory {
    public Object remoteConfig;
    public Object eventCache;
    public Object sessionStore;
    public Object eventStore;
    public Object eventTracker;
    public Object sessionIdProvider;
    public Object pendingItems;
    public Object rolloutState;
    public Object workers;
    public Object key;
    public Object service;
    public Object directory;
    public Object flag;
    public Object impressionStore;
    public Object clock;
    public Object schedulers;
    public Object rateLimiter;
    public Object campaignCache;
    public Object rateLimit;
    public Object metricsLogger;

    /** The two contexts joined; elements of the second replace those of the first. */
    public static CoroutineContext create(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }

    /** A scope running in the context, given a job when the context has none. */
    public static CoroutineScope wrapWithDefault(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** Told when the remote config was read; no file gives what the player session re-reads then. */
    public void refresh() {
    }
}
