package evdarix.milibrisreader;

/**
 * Ties a back-press callback to a screen's lifecycle: the callback joins the dispatcher when
 * bound, and cancelling takes it off the dispatcher and stops watching the lifecycle.
 */
public final class LifecycleCallbackBinding implements EmptyMarker, CancellableCall {
    public final OnBackPressedDispatcher dispatcher;
    public final Broadcaster lifecycle;
    public final PendingRequest callback;

    public LifecycleCallbackBinding(OnBackPressedDispatcher dispatcher, Broadcaster lifecycle, PendingRequest callback) {
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.callback = callback;
        lifecycle.register(this);
        dispatcher.callbacks.add(callback);
    }

    @Override
    public void cancel() {
        this.lifecycle.unregister(this);
        this.dispatcher.callbacks.remove(this.callback);
        if (this.dispatcher.inProgressCallback == this.callback) {
            this.callback.handleOnBackCancelled();
            this.dispatcher.inProgressCallback = null;
        }
        this.callback.cancellables.remove(this);
        this.dispatcher.updateEnabledCallbacks();
    }
}
