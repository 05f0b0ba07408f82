package evdarix.milibrisreader;

/**
 * Receives the events of a loaded banner ad: opened, closed, clicked, seen.
 */
public interface AdEventListener2 {
    void onAdOpened();

    void onAdClosed();

    void reportAdClicked();

    void reportAdImpression();
}
