package evdarix.milibrisreader;

/**
 * Where an ad load stands: whether the mediation was already told, the load callback to tell it
 * through, and the event listener it answered with.
 */
public class AdLoadState {
    public boolean completed;
    public Object listener;
    public final Object loadCallback;

    public AdLoadState(Object loadCallback) {
        this.loadCallback = loadCallback;
    }

    /** Tells the load callback of the failure, unless the mediation was already told. */
    public void onFailure(AdError2 error) {
        if (!completed) {
            completed = true;
            ((AdLoadListener) loadCallback).onFailure(error);
        }
    }
}
