package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State of a signal source: whether it already fetched and the result it cached.
 */
public final class ConfigState {
    public final AtomicBoolean fetched = new AtomicBoolean(false);
    public volatile CachedResult cachedResult;
}
