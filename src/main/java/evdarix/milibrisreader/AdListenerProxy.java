/*
 * Relays part of an ad's callback stream to a ServiceCallbacks listener and ignores the rest. Each
 * relayed callback wraps the stored adRef in a new ParcelableCallback, so the listener always
 * learns which ad the event belongs to. The remaining callbacks are empty overrides, so failures,
 * errors, clicks, impressions, pause, resume, completion, metadata and balance events are dropped.
 * A null listener turns every callback into a no-op.
 */
package evdarix.milibrisreader;

public final class AdListenerProxy extends AdListenerBase {
    public final AdReference adRef;
    public final ServiceCallbacks listener;

    /**
     * Both references are stored as given; listener may be null, which every forwarding method
     * checks.
     */
    public AdListenerProxy(AdReference adRef, ServiceCallbacks listener) {
        this.adRef = adRef;
        this.listener = listener;
    }

    @Override
    public final void onFailure(int errorCode, String message) {
    }

    @Override
    public final void onRequest(AdPayload value) {
        if (this.listener != null) {
            // The payload's type and amount are copied into a RewardBalance, so the listener never
            // receives the AdPayload object itself.
            this.listener.onRequest(new ParcelableCallback(this.adRef), new RewardBalance(value.getType(), value.getAmount()));
        }
    }

    @Override
    public final void onRequestInfo(RequestInfo result, String str) {
    }

    @Override
    public final void onMetadata(AdMetadata adMetadata) {
    }

    @Override
    public final void onRelease() {
        if (this.listener != null) {
            this.listener.onRelease(new ParcelableCallback(this.adRef));
        }
    }

    @Override
    public final void onEvent(String name, String data) {
    }

    @Override
    public final void onStopped() {
        if (this.listener != null) {
            this.listener.onStopped(new ParcelableCallback(this.adRef));
        }
    }

    @Override
    public final void onDetach() {
        if (this.listener != null) {
            this.listener.onDetach(new ParcelableCallback(this.adRef));
        }
    }

    @Override
    public final void onMetadataChanged(AdMetadata adMetadata) {
    }

    @Override
    public final void onErrorCode(int i) {
    }

    @Override
    public final void onMessage(String str) {
    }

    @Override
    public final void onBalance(RewardBalance value) {
    }

    @Override
    public final void onStarted() {
        if (this.listener != null) {
            this.listener.onStarted(new ParcelableCallback(this.adRef));
        }
    }

    @Override
    public final void onAttach() {
        if (this.listener != null) {
            this.listener.onAttach(new ParcelableCallback(this.adRef));
        }
    }

    @Override
    public final void onStatus(int i) {
        if (this.listener != null) {
            // This is the only relayed callback that carries an extra argument: the status code
            // passes through unchanged.
            this.listener.onStatus(new ParcelableCallback(this.adRef), i);
        }
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onRemoved() {
        if (this.listener != null) {
            this.listener.onRemoved(new ParcelableCallback(this.adRef));
        }
    }

    @Override
    public final void onUpdated() {
        if (this.listener != null) {
            this.listener.onUpdated(new ParcelableCallback(this.adRef));
        }
    }

    @Override
    public final void onResumed() {
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onImpression() {
    }

    @Override
    public final void onClicked() {
    }
}
