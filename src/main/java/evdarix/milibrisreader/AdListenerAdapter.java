/*
 * Empty default callbacks for ad events, so a subclass overrides only the events it needs; each
 * method does nothing.
 */
package evdarix.milibrisreader;

public abstract class AdListenerAdapter {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(AdError adError) {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
