package evdarix.milibrisreader;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Ties a back-press callback to a screen's lifecycle: the callback joins the dispatcher when
 * bound, and cancelling takes it off the dispatcher and stops watching the lifecycle.
 */
public final class LifecycleCallbackBinding implements LifecycleEventObserver, CancellableCall {
    public final OnBackPressedDispatcher dispatcher;
    public final Lifecycle lifecycle;
    public final PendingRequest callback;

    public LifecycleCallbackBinding(OnBackPressedDispatcher dispatcher, Lifecycle lifecycle, PendingRequest callback) {
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.callback = callback;
        lifecycle.addObserver(this);
        dispatcher.callbacks.add(callback);
    }

    @Override
    public void cancel() {
        this.lifecycle.removeObserver(this);
        this.dispatcher.callbacks.remove(this.callback);
        if (this.dispatcher.inProgressCallback == this.callback) {
            this.callback.handleOnBackCancelled();
            this.dispatcher.inProgressCallback = null;
        }
        this.callback.cancellables.remove(this);
        this.dispatcher.updateEnabledCallbacks();
    }

    /** A destroyed screen's callback leaves the dispatcher. */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancel();
        }
    }
}
