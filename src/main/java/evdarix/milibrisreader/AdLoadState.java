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
}
