package evdarix.milibrisreader;

/** A player that loads on demand and tells its listener when loading starts or stops; no file creates one, so no file gives its parts. */
public abstract class LoadingPlayer {
    public Listener listener;
    public Object session;

    public abstract void startLoading();

    /** Told when the player's loading starts or stops. */
    public interface Listener {
        void onLoadingChanged(Object session, boolean loading);
    }
}
