package evdarix.milibrisreader;

/**
 * The callback a mediated ad adapter reports its load result to: it keeps the loaded ad or the
 * load error, and hands back the callback that the loaded ad's events then go to (none until one
 * is set).
 */
public class AdLoadListener<A, C> {
    public A loadedAd;
    public AdError2 error;
    public C adCallback;
    public Object lastEvent;

    public C onSuccess(A ad) {
        this.loadedAd = ad;
        this.error = null;
        return this.adCallback;
    }

    public void onFailure(AdError2 error) {
        this.loadedAd = null;
        this.error = error;
    }

    /** Keeps the latest load event reported by the ad's view. */
    public void load(Object event) {
        this.lastEvent = event;
    }
}
