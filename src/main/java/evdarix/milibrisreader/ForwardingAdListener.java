/*
 * Relays ad lifecycle callbacks to an optional AdListenerAdapter and does nothing when none was
 * given. Closed, loaded, opened, clicked and impression events pass through unchanged. The
 * error-parcel failure callback forwards only its code. The int failure overload, left-application
 * and generic event callbacks are ignored.
 */
package evdarix.milibrisreader;

public final class ForwardingAdListener extends AdListenerStub {
    public final AdListenerAdapter listener;

    public ForwardingAdListener(AdListenerAdapter adListenerAdapter) {
        this.listener = adListenerAdapter;
    }

    @Override
    public final void onAdClosed() {
        AdListenerAdapter listener = this.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /**
     * Only the numeric code reaches the adapter. Once an adapter is set, the error parcel must be
     * non-null, because getCode is called on it.
     */
    @Override
    public final void onAdFailedToLoad(ErrorParcel error) {
        AdListenerAdapter listener = this.listener;
        if (listener != null) {
            listener.onAdFailedToLoad(error.getCode());
        }
    }

    @Override
    public final void onAdFailedToLoad(int i) {
    }

    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onAdLoaded() {
        AdListenerAdapter listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public final void onAdOpened() {
        AdListenerAdapter listener = this.listener;
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public final void onAdClicked() {
        AdListenerAdapter listener = this.listener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdEvent() {
    }

    @Override
    public final void onAdImpression() {
        AdListenerAdapter listener = this.listener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }
}
