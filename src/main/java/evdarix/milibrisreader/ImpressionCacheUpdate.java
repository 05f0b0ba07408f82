package evdarix.milibrisreader;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposables;

/**
 * Puts a newly written impression list in the store's cache. Variant 0 follows clearing
 * impressions, variant 1 adding one.
 */
public class ImpressionCacheUpdate extends Completable {
    public final ImpressionStore store;
    public final ImpressionList impressions;
    public final int variant;

    public ImpressionCacheUpdate(ImpressionStore store, ImpressionList impressions, int variant) {
        this.store = store;
        this.impressions = impressions;
        this.variant = variant;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        observer.onSubscribe(Disposables.empty());
        store.cachedImpressions = impressions;
        HeadlessLog.debug((variant == 0 ? "Cleared impressions: " : "Added impression: ") + impressions);
        observer.onComplete();
    }
}
