package evdarix.milibrisreader;

import java.util.Map;

/**
 * Watches the entries of a cache: the map it starts from, requests dispatched to it, the
 * premium backfill it refreshes, and its clearing and release.
 */
public interface CacheObserver {
    Map emptyMap();

    Object dispatch(DispatchRequest request);

    void refreshPremiumBackfill();

    void onCleared();

    void release();
}
