package evdarix.milibrisreader;

/** Follows an ad's playback: ready, released, and the user leaving the app from it. */
public interface NetworkProvider {
    void notifyReady();

    void notifyReleased(Object state);

    void onLeftApplication();
}
