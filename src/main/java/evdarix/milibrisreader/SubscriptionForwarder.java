/*
 * Single-value subscription that forwards completion and errors downstream. It cancels by clearing
 * its value and disposing the upstream handle.
 */
package evdarix.milibrisreader;

public final class SubscriptionForwarder extends SingleValueSubscription implements MenuSink {

    public DisposableHandle upstream;

    @Override
    public final void onSubscribe(DisposableHandle handle) {
        // Only a handle accepted by DisposalState.validate is kept and announced downstream;
        // cancel needs this handle to be set beforehand.
        if (DisposalState.validate(this.upstream, handle)) {
            this.upstream = handle;
            this.actual.onSubscribe(this);
        }
    }

    @Override
    public final void cancel() {
        set(4);
        this.value = null;
        this.upstream.dispose();
    }

    @Override
    public final void onComplete() {
        this.actual.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        this.actual.onError(th);
    }

    public SubscriptionForwarder(FlowableSubscriber observer) {
        super(observer);
    }
}
