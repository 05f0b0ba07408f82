package evdarix.milibrisreader;

/**
 * A media period being prepared: it tells its callback once preparation is done and asks it for
 * more loading while not released.
 */
public class MediaPeriodHolder {

    /**
     * Receives the period's preparation and loading requests.
     */
    public interface Callback {
        void onPrepared(MediaPeriodHolder period);

        void onContinueLoadingRequested(MediaPeriodHolder period);
    }

    public Callback callback;
    public boolean notified;
    public boolean prepared;
    public boolean released;

    /**
     * Marks the period prepared and tells the callback, once, unless it was released.
     */
    public void maybeFinishPrepare() {
        if (released || prepared) {
            return;
        }
        prepared = true;
        callback.onPrepared(this);
    }
}
